/*
 * Lets the user pick overlay material from four tabs: recent, accessories, expressions and scenes.
 * Each tab is a fragment created on first visit and then shown or hidden, so its state survives
 * tab switches. The starting tab comes from the "positionInfo" extra, or from whether the user has
 * used material before. onPositionChanged refreshes every created fragment and re-checks the
 * current tab's button.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.AccessoriesFragment;
import com.brirefen.mengkatt.activity.fragment.ExpressionFragment;
import com.brirefen.mengkatt.activity.fragment.RecentlyUseMaterialFragment;
import com.brirefen.mengkatt.activity.fragment.SceneFragment;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.PositionInfo;
import com.brirefen.mengkatt.callback2.PositionListener;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.DeleteMaterialBroadReceiver;
import com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver;
import com.brirefen.mengkatt.util.PrefsManager;

import java.util.List;

/**
 * 选择叠加素材
 */
public class ChartletSelectActivity extends BaseFragmentActivity 
				implements View.OnClickListener, PositionListener
{
	/**
	 * Index (0 to 3) of the last tab shown; onPositionChanged uses it to re-check the matching
	 * button.
	 */
	int currentPage = 0;

	/**
	 * Read from the launching intent. When it is null or its page id is -1, the page defaults to
	 * 1, or to 0 when hasUsedMaterial returns true.
	 */
	public PositionInfo positionInfo;

	BroadcastReceiverOpration materialDownloadOperation;
	DeleteMaterialBroadReceiver deleteReceiver;

	RadioButton recentlyButton;
	RadioButton accessoriesButton;
	RadioButton expressionButton;
	RadioButton sceneButton;
	
	RecentlyUseMaterialFragment recentFragment;
	AccessoriesFragment accessoriesFragment;
	ExpressionFragment expressionFragment;
	SceneFragment sceneFragment;
	private ImageView moreButton;
	
	Handler handler = new ChartletSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chartlet_select);
		// initViews must come first, because initDisplayInfo attaches listeners to the views it
		// looks up.
		this.initViews();
		this.initDisplayInfo();
		this.positionInfo = (PositionInfo) this.getIntent().getSerializableExtra("positionInfo");
		// The default page is 1 (accessories). Without usable positionInfo it becomes 0 when the
		// user has used material; for example, a user with a stored group row opens on the recent
		// tab. An out-of-range page id checks no button and shows no fragment.
		int pageID = 1;
		if(positionInfo == null || positionInfo.getPageID() == -1)
		{
			if(this.hasUsedMaterial())
			{
				pageID = 0;
			}
		}
		else
		{
			pageID = positionInfo.getPageID();
		}
		switch (pageID)
		{
		case 0:
			recentlyButton.setChecked(true);
			break;
		case 1:
			accessoriesButton.setChecked(true);
			break;
		case 2:
			expressionButton.setChecked(true);
			break;
		case 3:
			sceneButton.setChecked(true);
			break;
		default:
			break;
		}
		this.showFragment(pageID);
	}

	private void initDisplayInfo()
	{
		moreButton.setOnClickListener(this);
		recentlyButton.setOnClickListener(this);
		accessoriesButton.setOnClickListener(this);
		expressionButton.setOnClickListener(this);
		sceneButton.setOnClickListener(this);

		// 素材下载广播
		MaterialDownloadBroadReceiver materialDownloadReceiver = new MaterialDownloadBroadReceiver(
				this);
		materialDownloadOperation = new BroadcastReceiverOpration(
				this,
				materialDownloadReceiver,
				"com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver");
		materialDownloadOperation.onRegister();

		// 注册删除广播
		deleteReceiver = new DeleteMaterialBroadReceiver(handler);
		IntentFilter updateFilter = new IntentFilter();
		updateFilter
				.addAction("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
		this.registerReceiver(deleteReceiver, updateFilter);
		// moreButton's drawable must be an AnimationDrawable or this cast fails.
		AnimationDrawable anim = (AnimationDrawable) moreButton
				.getDrawable();
		anim.start();
	}

	private void initViews()
	{
		setHeaderTitle(
				ChartletSelectActivity.this
						.getString(R.string.page_chartlet_lib),
				R.drawable.second_back_bg_selector);
		getHeaderView(R.color.pink_fcd7e3);
		moreButton = (ImageView) findViewById(R.id.btn_more);
		recentlyButton = (RadioButton) findViewById(R.id.btn_recently);
		accessoriesButton = (RadioButton) findViewById(R.id.btn_accessories);
		expressionButton = (RadioButton) findViewById(R.id.btn_expression);
		sceneButton = (RadioButton) findViewById(R.id.btn_scene);
	}
	
	
	/**
	 * Every existing fragment is hidden in the same transaction, then the chosen one is added on
	 * first use or shown, so one valid tab is visible after commit. An unknown index still updates
	 * currentPage but leaves every fragment hidden.
	 */
	private void showFragment(int pageIndex)
	{
		currentPage = pageIndex;
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction tran = manager.beginTransaction();
		hideFragments(tran);
		switch (pageIndex)
		{
		case 0:
			if (recentFragment == null)
			{
				recentFragment = new RecentlyUseMaterialFragment();
				tran.add(R.id.chartlet_material_content, recentFragment);
			}
			else
			{
				tran.show(recentFragment);
			}
			break;
		case 1:
			if (accessoriesFragment == null)
			{
				accessoriesFragment = new AccessoriesFragment();
				tran.add(R.id.chartlet_material_content, accessoriesFragment);
			}
			else
			{
				tran.show(accessoriesFragment);
			}
			break;
		case 2:
			if (expressionFragment == null)
			{
				expressionFragment = new ExpressionFragment();
				tran.add(R.id.chartlet_material_content, expressionFragment);
			}
			else
			{
				tran.show(expressionFragment);
			}
			break;
		case 3:
			if (sceneFragment == null)
			{
				sceneFragment = new SceneFragment();
				tran.add(R.id.chartlet_material_content, sceneFragment);
			}
			else
			{
				tran.show(sceneFragment);
			}

			break;
		default:
			break;
		}
		tran.commit();
	}

	private void hideFragments(FragmentTransaction tran)
	{
		if (recentFragment != null)
		{
			tran.hide(recentFragment);
		}
		if (accessoriesFragment != null)
		{
			tran.hide(accessoriesFragment);
		}
		if (expressionFragment != null)
		{
			tran.hide(expressionFragment);
		}
		if (sceneFragment != null)
		{
			tran.hide(sceneFragment);
		}
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		// Opens the material download screen on its first tab.
		case R.id.btn_more:
			Intent intent = new Intent(getApplicationContext(),
					MaterialDownloadActivity.class);
			intent.putExtra("currentIndex", 0);
			startActivity(intent);
			
			break;
		case R.id.btn_recently:
			showFragment(0);
			break;
		case R.id.btn_accessories:
			showFragment(1);
			break;
		case R.id.btn_expression:
			showFragment(2);
			break;
		case R.id.btn_scene:
			showFragment(3);
			break;
		default:
			break;
		}
	}


	/**
	 * Only leaving position 1 refreshes all created fragments; the radio button for currentPage is
	 * then checked again.
	 */
	@Override
	public void onPositionChanged(int oldPosition, int newPosition)
	{
		if (oldPosition == 1)
		{
			if (recentFragment != null)
			{
				recentFragment.reloadData();
			}
			if (accessoriesFragment != null)
			{
				accessoriesFragment.updateData();
			}
			if (expressionFragment != null)
			{
				expressionFragment.refresh();
			}
			if (sceneFragment != null)
			{
				sceneFragment.refreshIfReady();
			}
			switch (currentPage)
			{
			case 0:
				recentlyButton.setChecked(true);
				break;
			case 1:
				accessoriesButton.setChecked(true);
				break;
			case 2:
				expressionButton.setChecked(true);
				break;
			case 3:
				sceneButton.setChecked(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 是否使用过素材
	 * 
	 * @return boolean
	 */
	private boolean hasUsedMaterial()
	{
		boolean result = false;
		
		// A stored last-used-material preference returns true at once; otherwise the database
		// decides.
		if("".equals(PrefsManager.getInstance().getString(Constant.LastUseMaterial.getLastUseMaterialKey())))
		{
			try
			{
				int userId = BaseApplication.baseInstance().mUser.getUserId();
				// A user id of -1 leaves the result false without querying.
				if(userId == -1)
				{
					result = false;
				}
				else
				{
					// Any group row for this user with create_time set counts as used material; a
					// database error leaves the result false.
					List<ChartletGroupInfo> groupInfos = BaseApplication.db.findAll(
							Selector.from(ChartletGroupInfo.class)
							.where("create_time", "!=", null).and("user_id", "=", userId));
							if(groupInfos != null && groupInfos.size() > 0)
							{
								result = true;
							}
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (materialDownloadOperation != null)
		{
			materialDownloadOperation.onUnregister();
		}
		
		// The delete receiver was registered directly in initDisplayInfo, so it is unregistered
		// here rather than through a wrapper.
		if (deleteReceiver != null)
		{
			unregisterReceiver(deleteReceiver);
		}
		System.gc();
	}
}
