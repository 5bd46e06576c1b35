/*
 * Switches a screen between loading-state panels by swapping fragments into one container. The
 * constructor inflates the view_state layout, which callers get through getView, and creates one
 * fragment for each ViewState. changeLayout looks up the fragment for a state and replaces the
 * container's content with it through the given FragmentManager, ignoring requests once the
 * Activity is finishing.
 */
package com.brirefen.mengkatt.viewstate;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.viewstate.fragment.ConnectFragMent;
import com.brirefen.mengkatt.viewstate.fragment.DisConnectFragMent;
import com.brirefen.mengkatt.viewstate.fragment.FailFragMent;
import com.brirefen.mengkatt.viewstate.fragment.LoadingFragment;
import com.brirefen.mengkatt.viewstate.fragment.NoDataFragMent;
import com.brirefen.mengkatt.viewstate.fragment.StartFragment;
import com.brirefen.mengkatt.viewstate.fragment.SuccessFragMent;

import java.util.HashMap;
import java.util.Map;

public class ViewStateLayoutSet {
	/**
	 * 上下文
	 */
	Activity activity;
	/**
	 * 碎片管理器
	 */
	FragmentManager fm;
	/**
	 * 布局加载器
	 */
	LayoutInflater layoutInflater;
	/**
	 * 布局
	 */
	View view;

	/**
	 * Each state maps to one fragment instance, created once and reused on every switch back to
	 * that state.
	 */
	Map<ViewState, Fragment> fragmentsMap = new HashMap<ViewState, Fragment>();

	public ViewStateLayoutSet(Activity activity, FragmentManager fm) {
		this.activity = activity;
		this.fm = fm;
		layoutInflater = LayoutInflater.from(activity);
		// The layout is inflated with no parent, so the caller must add getView's result to its
		// hierarchy.
		view = layoutInflater.inflate(R.layout.view_state, null);
		initFragment();
	}

	/**
	 * 初始化碎片对象
	 */
	private void initFragment() {
		// Only these seven states get a fragment; any other ViewState value has no entry, and
		// changeLayout ignores it.
		Fragment fragment = new StartFragment();
		fragmentsMap.put(ViewState.Start, fragment);

		fragment = new LoadingFragment();
		fragmentsMap.put(ViewState.Loading, fragment);

		fragment = new FailFragMent();
		fragmentsMap.put(ViewState.Fail, fragment);

		fragment = new SuccessFragMent();
		fragmentsMap.put(ViewState.Success, fragment);

		fragment = new NoDataFragMent();
		fragmentsMap.put(ViewState.NoData, fragment);

		fragment = new ConnectFragMent();
		fragmentsMap.put(ViewState.Connect, fragment);

		fragment = new DisConnectFragMent();
		fragmentsMap.put(ViewState.DisConnect, fragment);
	}

	/**
	 * 视图状态改变
	 * 
	 * @param sate
	 */
	public void changeLayout(ViewState sate) {
		Fragment fragment = fragmentsMap.get(sate);
		// A finishing Activity gets no fragment transactions, because committing them then can
		// fail or be pointless.
		if (activity.isFinishing()) {
			return;
		}
		// A null manager or an unmapped state makes this call do nothing instead of throwing.
		if (fm != null && fragment != null) {
			replaceFragment(fragment);
		}
	}

	/**
	 * 替换自定义碎片
	 * 
	 * @param fragment
	 */
	private void replaceFragment(Fragment fragment) {
		// 开启事务
		FragmentTransaction transaction = fm.beginTransaction();
		// The content of the view with ID state_fragment is replaced, so that container must be
		// present in the views the manager hosts.
		transaction.replace(R.id.state_fragment, fragment);
		// 提交修改
		transaction.commitAllowingStateLoss();
	}

	/**
	 * The same inflated instance is returned on every call.
	 */
	public View getView() {
		return view;
	}

}
