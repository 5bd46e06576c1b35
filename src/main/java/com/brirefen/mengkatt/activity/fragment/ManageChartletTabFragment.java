/*
 * Builds a chartlet management screen with a ViewPager of pages. A converted-chartlet page is
 * added only for a logged-in user who has not unlocked; the downloaded-chartlet page is always
 * added. When only the downloaded page exists, the tab switcher is hidden, so that page sits at
 * index 0. The tab clicks and page changes are handled by listener classes that are given this
 * fragment.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.ManageViewPagerAdapter;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.widget.CustomLinearViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的贴纸界面选项卡集成界面
 */
public class ManageChartletTabFragment extends BaseFragement{
	//集成查看器父容器
	CustomLinearViewSwitcher viewSwitcher;
	//第一个选项卡
	TextView convertedTab;
	//第二个选项卡
	TextView downloadedTab;
	//选项卡页面容器
	ViewPager viewPager;
	ManageViewPagerAdapter pagerAdapter;
	/**
	 * Filled in initPages and cleared with a null reset in onDestroy.
	 */
	List<Fragment> fragments;
	
	/**
	 * 管理已经下载界面引用
	 */
	ManageDownloadedChartletFragment downloadedFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_manage_chartlet, container, false);

		//存放两个选项卡的父布局实例化
		viewSwitcher = (CustomLinearViewSwitcher) layout.findViewById(R.id.fragment_manage_chartlet_top_view_switcher);
		//存放两个选项卡子布局实例化
		viewPager = (ViewPager) layout.findViewById(R.id.fragment_manage_chartlet_center_viewpager);
		//两个选项卡
		convertedTab = (TextView) layout.findViewById(R.id.fragment_manage_chartlet_converted_tv);
		downloadedTab = (TextView) layout.findViewById(R.id.fragment_manage_chartlet_downloaded_tv);
		return layout;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Listeners are attached before the pages and adapter are created.
		setListeners();
		initPages();
	}

	private void initPages(){
		fragments = new ArrayList<Fragment>();
		//已登录且未解锁
		if(BaseApplication.baseInstance().mUser.getUserId() != -1
				&& BaseApplication.baseInstance().mUser.getUnlockFlag() == 0){
			Bundle firstBundle = new Bundle();
			//设置贴纸界面的数据来源
			firstBundle.putInt(Constant.ChartletDownloadType.CHARTLET_TYPE_KEY, 2);
			MaterialDownloadTabChartletFragmentToAll convertedFragment = new MaterialDownloadTabChartletFragmentToAll();
			convertedFragment.setArguments(firstBundle);
			fragments.add(convertedFragment);
		}else{
			// Hiding the switcher leaves the downloaded page as the only tab.
			viewSwitcher.setVisibility(View.GONE);
		}
		//已下载贴纸界面
		downloadedFragment = new ManageDownloadedChartletFragment();
		fragments.add(downloadedFragment);
		//半透明底色设置
		viewSwitcher.getBackground().setAlpha(165);
		//适配器
		pagerAdapter = new ManageViewPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		//默认显示第一页
		viewPager.setCurrentItem(0);
	}
	
	//设置监听事件
	private void setListeners(){
		convertedTab.setOnClickListener(new ManageChartletFirstTabClickListener(this));
		downloadedTab.setOnClickListener(new ManageChartletSecondTabClickListener(this));
		viewPager.setOnPageChangeListener(new ManageChartletPageChangeListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
    	if(fragments != null && !fragments.isEmpty()){
    		fragments.clear();
    		fragments = null;
    	}
	}
}
