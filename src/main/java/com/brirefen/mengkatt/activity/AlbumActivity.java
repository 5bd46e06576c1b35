/*
 * Photo picker screen that loads image buckets from AlbumHelper into a list, with the camera
 * folder moved to the top; showImages swaps the list for a grid of one bucket's images. Extras
 * choose picture or puzzle mode, and in puzzle mode each picked path goes into chosenPaths and
 * appears as a thumbnail in a bottom scroller. A CloseActivityBroadReceiver fed with the
 * AlbumHandler is registered on create and unregistered on destroy, and back leaves the grid for
 * the list before it finishes the activity.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.AlbumAdapter;
import com.brirefen.mengkatt.adapter.SubAlbumAdapter;
import com.brirefen.mengkatt.bean.album.AlbumHelper;
import com.brirefen.mengkatt.bean.album.ImageBucket;
import com.brirefen.mengkatt.bean.album.ImageItem;
import com.brirefen.mengkatt.receiver.CloseActivityBroadReceiver;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.CustomGridView;
import com.brirefen.mengkatt.widget.CustomHorizontalScrollView;
import com.brirefen.mengkatt.widget.CustomListView;
import com.brirefen.mengkatt.widget.HorizontalItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>相册界面</p>
 *
 */


public class AlbumActivity extends BaseFragmentActivity {
	/*====================================相册==================================*/
	

	private HorizontalItemClickListener bottomChooser;
	private CustomHorizontalScrollView bottomScrollView;
	private int buttonIcon;
	private CloseActivityBroadReceiver closeReceiver;
	CustomGridView gridView;


    SubAlbumAdapter gridAdapter;
	private RelativeLayout noneLayout;

	CustomListView listView;
	List<ImageItem> imageItems;
	List<String> chosenPaths;
	/**
	 * Set from the isMainPage extra, and stays false when the activity starts without extras.
	 */
	boolean mainPage = false;
	boolean noImages = false;
	List<String> pendingPaths;
	protected AlbumAdapter listAdapter;
	private LinearLayout puzzleLayout;
	/**
	 * True for Picture Library mode; it stays false when there are no extras, so loadAlbums then
	 * treats the screen as puzzle mode.
	 */
	boolean picLibBtn;

	/** 显示已选择的picture个数 **/
	TextView chosenSizeText;

	LinearLayout bottomLayout;

	List<ImageBucket> imageBuckets;
	Handler handler;

	
	/**
	 * The handler is built here, before onCreate, because onCreate passes it to the close
	 * receiver.
	 */
	public AlbumActivity() {
		chosenPaths = new ArrayList<String>();
		pendingPaths = new ArrayList<String>();
		handler = new AlbumHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		closeReceiver = new CloseActivityBroadReceiver(handler);
		// Order matters: views must be found before loadAlbums uses them, and readExtras must set
		// picLibBtn before loadAlbums decides whether to show the puzzle layout.
		findViews();
		readExtras();
		loadAlbums();
		initDisplayInfo();
	}
	

	/**
	 * 点击系統的返回健时网格相册界面时返回listView相册界面
	 */
	@Override
	public void onBackPressed() {
		
		// The grid is showing when the list is GONE and images exist, so back returns to the list.
		// With no images the list is also GONE, and noImages makes back finish instead.
		if(listView.getVisibility()==View.GONE && !noImages){
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			finish();
		}
		
	}
	
	private void initDisplayInfo() {
		//注册相应的广播
		IntentFilter headerFilter = new IntentFilter();
		headerFilter.addAction("com.brirefen.mengkatt.receiver.CloseActivityBroadReceiver");
		registerReceiver(closeReceiver, headerFilter);
	}
	
	/**
	 * <p>读取页面传来的参数</p>
	 * <p>PicLibBtn为页面标示符,true：Picture Library页面,false：Puzzle Library页面</p>
	 */
	private void readExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			picLibBtn = bundle.getBoolean("isPicLibBtn");
			mainPage = bundle.getBoolean("isMainPage");
			// The camera icon is the default; it is replaced by the start-puzzle icon when not in
			// Picture Library mode.
			buttonIcon = R.drawable.camera_selector;
			//按下Puzzle Library按钮
			if (!picLibBtn) {
				buttonIcon = R.drawable.album_start_puzzle_selector;
			} 
			//公共部分，设置标题和右侧按钮icon
			setupHeader();
		}
	}

	/**
	 * <p>设置Header部分的标题内容和右侧图标</p>
	 */
	private void setupHeader() {
		// 将界面icon传给父类
		super.setHeaderTitleWithRight(R.drawable.second_back_bg_selector, getString(R.string.album),
				buttonIcon, new AlbumBackClickListener(this), new AlbumNextClickListener(this));
		//设置以上内容
		super.getHeaderView(R.color.light_f9f7f3);
		
	}

	private void findViews() {
		listView = (CustomListView) findViewById(R.id.lv_album_image);
		gridView = (CustomGridView) findViewById(R.id.gv_album_image);
		//空照片展示
		noneLayout = (RelativeLayout) findViewById(R.id.relative_album_none_layout);
		puzzleLayout = (LinearLayout) findViewById(R.id.album_relative_jigsaw_puzzle_layout);
		//显示已选照片个数
		chosenSizeText = (TextView) findViewById(R.id.tv_album_choosed_size);
		bottomLayout = (LinearLayout) findViewById(R.id.album_bottom_linear_layout);
		bottomScrollView = (CustomHorizontalScrollView) findViewById(R.id.album_bottom_chs);
	}

	/**
	 * 初始化相册内容列表
	 */
	private void loadAlbums() {
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		imageBuckets = helper.getImagesBucketList();
		if (imageBuckets != null && imageBuckets.size() > 0) {
			for (int i = 0; i < imageBuckets.size(); i++) {
				// Moves the first bucket whose path contains DCIM/Camera to the front, so [A, B,
				// Camera] becomes [Camera, A, B]. The loop breaks right after the move, so it
				// never walks over the shifted list.
				if (imageBuckets.get(i) != null&& imageBuckets.get(i).imageParentPath.contains("DCIM/Camera")) {
					if(i!=0){
						ImageBucket customBucket = imageBuckets.get(i);
						imageBuckets.remove(i);
						imageBuckets.add(0, customBucket);
					}
					break;
				} 
			}
		}else{
			// When the bucket list is null or empty, the empty layout shows and noImages is set,
			// which also keeps the puzzle layout hidden and lets back finish.
			listView.setVisibility(View.GONE);
			noneLayout.setVisibility(View.VISIBLE);
			noImages = true;
		}
		gridView.setFastScrollEnabled(true);
		gridAdapter = new SubAlbumAdapter(getApplicationContext());
		gridView.setAdapter(gridAdapter);
		
		
		listView.setFastScrollEnabled(true);
		listAdapter = new AlbumAdapter(getApplicationContext(), imageBuckets);
		listView.setAdapter(listAdapter);
		
		
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
		gridView.setOnItemClickListener(new AlbumItemClickListener2(this));

		//按下Puzzle Library按钮
		if (!picLibBtn && !noImages) {
			// bottomChooser is created only here, so addChosenPic needs puzzle mode with images.
			puzzleLayout.setVisibility(View.VISIBLE);
			// bottom layout related setup
			bottomChooser = new HorizontalItemClickListener(bottomScrollView, bottomLayout);
		}
	}

	/**
	 * Adds one picked image by inflating a thumbnail cell that removes itself when clicked and
	 * loading the file into it through ImageLoader. It then records the path and refreshes the
	 * count text; after the third pick the text reads the have_chosen string, then 3, then the
	 * more_than_three_optional string. Paths are not checked for duplicates.
	 */
	final void addChosenPic(String imgFilePath) {
		
		View imgLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.album_bottom_choose_pic_view, null);
		imgLayout.setOnClickListener(new AlbumChosenRemoveListener(this, imgLayout, imgFilePath));
		
		final ImageView imgView = (ImageView) imgLayout.findViewById(R.id.album_iv_seleted_pic);
		
		//必须有"file://"这样的前缀
		ImageLoader.getInstance().loadImage("file://" + imgFilePath,
				new AlbumImageLoadListener(this, imgView, imgFilePath));
		//当前位置增加选择图片的Path
		chosenPaths.add(imgFilePath);
		//显示已经选择的图片数量
		chosenSizeText.setText(String.format("%s%d%s",getString(R.string.have_chosen),chosenPaths.size(),getString(R.string.more_than_three_optional)));
		
		bottomChooser.addItem(imgLayout, false);
	}
	/**
	 * <p>相册ListView界面，点击进入该list内容的缩略图界面中</p>
	 * @param images
	 */
    public void showImages(List<ImageItem> images) {
    	// Switches from the bucket list to the grid and replaces the grid adapter's images;
    	// onBackPressed undoes the switch.
    	listView.setVisibility(View.GONE);
    	gridView.setVisibility(View.VISIBLE);
    	gridAdapter.setImages(images);
    	
    	gridAdapter.notifyDataSetChanged();
	}

	/**
	 * Relative选择背景色
	 * @param color
	 * @return
	 */
	public GradientDrawable createBorderDrawable(String color) {
		// Builds a rounded fill with a 5 dp radius in pixels and a color from a string such as
		// "#f9f7f3", with a zero-width stroke so no border is drawn. Color.parseColor throws
		// IllegalArgumentException on an unparseable string.
		int rounded_radius = DisplayUtils.dpToPx(5);
		int borderColor = Color.parseColor("#ffffff");
		int fillColor = Color.parseColor(color);
		GradientDrawable gdDefault = new GradientDrawable();
		gdDefault.setColor(fillColor); //颜色  
		gdDefault.setCornerRadius(rounded_radius); //圆弧  
		gdDefault.setStroke(0, this.getResources().getColor(R.color.transparent)); //边框宽度和颜色  
		
		return gdDefault;
	}
	
	
	
		@Override
	protected void onDestroy() {
		super.onDestroy();
		if (closeReceiver!=null) {
			unregisterReceiver(closeReceiver);
		}
		
		//清空持有对象，方便垃圾回收
		if (imageBuckets!=null && !imageBuckets.isEmpty()) {
			imageBuckets.clear();
			imageBuckets = null;
		}
		if (imageItems!=null &&!imageItems.isEmpty()) {
			imageItems.clear();
			imageItems=null;
		}
		if (chosenPaths!=null && !chosenPaths.isEmpty()) {
			chosenPaths.clear();
			chosenPaths=null;
		}
		if (pendingPaths!=null &&!pendingPaths.isEmpty()) {
			pendingPaths.clear();
			pendingPaths=null;
		}
		
		// System.gc only asks for a collection, and the runtime may ignore it.
		System.gc();
		
	}
	
	/**
	 * <p>返回AlbumActivity界面</p>
	 * @return
	 */
	@Override
	public Activity getActivity() {
		return this;
	}
}
