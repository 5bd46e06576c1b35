/*
 * Shows a horizontally scrolling grid of jigsaw templates taken from the host
 * JigsawPuzzleActivity's jigsawList. On a click it highlights the item, scrolls to it, asks the
 * activity to replace the template when the mould number changes, and then applies the background.
 * onActivityCreated builds the adapter, then the listeners, then registers a download receiver
 * through BroadcastReceiverOpration and a delete receiver on the activity; onDestroy unregisters
 * both. mouldNum and adapter are set only in initAdapter, so selectJigsaw depends on it having run
 * with a non-empty list.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.JigsawPuzzleActivity;
import com.brirefen.mengkatt.adapter.JigsawAdapter;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.DeleteMaterialBroadReceiver;
import com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.CustomHorizontalScrollView;
import com.brirefen.mengkatt.widget.NoScrollGridView;

/**
 * 底部模板扩展界面
 */
public class JigsawPuzzleBottomBgFragment extends BaseFragement{
	/**
	 * Set in onActivityCreated; the cast needs the host to be a JigsawPuzzleActivity.
	 */
	JigsawPuzzleActivity activity;
	private CustomHorizontalScrollView bottomScrollView;
	NoScrollGridView gridView;
	JigsawAdapter adapter;
	/**
	 * 更多模板下载按钮
	 */
	private ImageView moreDownloadView;
	/**
	 * 拼图模板样式编号
	 */
	private String mouldNum;
	/**
	 * 选中编号
	 */
	public String jigsawId;
	/**
	 * 拼图模板相关广播接收器
	 */
	BroadcastReceiverOpration broadcastOperation;
	
	//选中布局底色特效关联
	int selectedIndex = 0;
	
	//删除素材广播接收器
	DeleteMaterialBroadReceiver deleteReceiver;
	
    //删除素材处理
	Handler handler = new JigsawDeleteHandler(this);
	
    /**
     * 条目间距与条目宽度（像素）
     */
    int itemSpacing = DisplayUtils.dpToPx(5.0F);
    /**
     * Both sizes are converted from dp to pixels and used for the column width, the spacing and
     * the total grid width.
     */
    int itemWidth = DisplayUtils.dpToPx(90.0F);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout parameters are not resolved against a
		// container.
		View layout = inflater.inflate(R.layout.fragment_jigsaw_puzzle_page_bottom, null);
		bottomScrollView = (CustomHorizontalScrollView) layout.findViewById(R.id.jigsaw_puzzle_bottom_chsrollview);
		gridView = (NoScrollGridView) layout.findViewById(R.id.jigsaw_puzzle_bottom_ngv_view);
		moreDownloadView = (ImageView)layout.findViewById(R.id.iv_jigsaw_puzzle_bottom_more_download);
		return layout;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		activity = (JigsawPuzzleActivity)getActivity();
		initAdapter();
		setListeners();
		// Receivers are registered last, after the adapter and listeners exist.
		registerReceivers();
	}
	
	/** 注册广播接收器 */
	private void registerReceivers(){
		MaterialDownloadBroadReceiver downloadReceiver = 
				new MaterialDownloadBroadReceiver(new JigsawMouldCallback(this));
		broadcastOperation = new BroadcastReceiverOpration(activity
				, downloadReceiver, "com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver");
		broadcastOperation.onRegister();
		
		//删除素材广播
		deleteReceiver = new DeleteMaterialBroadReceiver(handler);
	    // Only broadcasts with this exact action reach the delete receiver, which posts to
	    // handler.
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
	    activity.registerReceiver(deleteReceiver, filter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void setListeners(){
		moreDownloadView.setOnClickListener(new JigsawBgDownloadClickListener(this));
		//注册gridview的条目点击监听
		gridView.setOnItemClickListener(new JigsawItemClickListener(this));
	}

	/**
	 * 列表项被单击
	 * @param jigsaw 模板对象
	 */
	final void selectJigsaw(JigsawInfo jigsaw, int position, View view) {
		// The adapter is told the new id before the visible backgrounds are switched.
		jigsawId = jigsaw.getJigsawId();
		adapter.setSelectedId(jigsawId);
        //切换选中背景
    	View menuContentView = gridView.getChildAt(position);
    	// Highlights the clicked child, clears the background at the old selectedIndex, and
    	// records the new index only when the clicked child's layout was found.
    	if(menuContentView != null){
    		RelativeLayout layout = (RelativeLayout) menuContentView.findViewById(R.id.jigsaw_puzzle_adapter_layout);
    		if(layout != null){
    			layout.setBackgroundResource(R.drawable.photo_frame_select_bg);
    			View sView = gridView.getChildAt(selectedIndex);
    			if(sView != null){
    				RelativeLayout lLayout = (RelativeLayout) sView.findViewById(R.id.jigsaw_puzzle_adapter_layout);
    				if(lLayout != null){
    					lLayout.setBackgroundResource(R.color.transparent);
    				}
    			}
    			selectedIndex = position;
    		}
    	}
    	
		//滑动修正
		bottomScrollView.smoothScrollTo(view.getLeft() - view.getWidth(), 0);

		// Replaces the template only when the mould number changes. For example, mouldNum "x_3"
		// parses to 3, so replaceTemplate(2) is called with a 0-based index.
		if(!mouldNum.equals(jigsaw.getJigsawMouldNum())){
			activity.loadingProgress.setVisibility(View.VISIBLE);//开启进度提示条
			mouldNum = jigsaw.getJigsawMouldNum();
			int index =  Integer.parseInt(mouldNum.substring(mouldNum.lastIndexOf("_")+1));
			activity.replaceTemplate(index-1);
		}
		
		//应用背景 
		activity.applyJigsawBackground(jigsaw, position);
	}

	//---------------------------------------
	//拼图贴纸布局初始化及操作
	//---------------------------------------
	private void initAdapter() {
		//jigsawList不为空时初始化
		if(activity.jigsawList != null && !activity.jigsawList.isEmpty()){
			//标识默认选择编号
			mouldNum = activity.jigsawList.get(0).getJigsawMouldNum();
			jigsawId = activity.jigsawList.get(0).getJigsawId();
			
			//ngv的宽度动态赋值
            int size = activity.jigsawList.size();
            adapter = new JigsawAdapter(getActivity(), activity.jigsawList);
            gridView.setAdapter(adapter);
            gridView.setHorizontalSpacing(itemSpacing);
            gridView.setColumnWidth(itemWidth);
            
            // The width is columns plus the gaps between them; 4 items give 4*90 + 3*5 = 375 dp,
            // converted to pixels.
            int gridviewWidth = (int) (size * (itemWidth) + (size-1) * itemSpacing);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
            gridView.setLayoutParams(params);
		}
	}

    /**
     * 注销广播接收器
     */
    @Override
    public void onDestroy() {
    	// Unregisters only the receivers that were created, using the null checks below.
    	super.onDestroy();
    	if(broadcastOperation != null){
    		// The download receiver is unregistered here.
    		broadcastOperation.onUnregister();
    	}
    	if(deleteReceiver != null){
    		activity.unregisterReceiver(deleteReceiver);
    	}
    }
}
