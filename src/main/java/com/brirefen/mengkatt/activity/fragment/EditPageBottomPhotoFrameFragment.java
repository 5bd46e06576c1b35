/*
 * Builds the horizontal photo-frame strip for the editor's bottom panel and keeps it in step with
 * downloads and deletions. loadPhotoFrames puts a fixed "no frame" entry with id "0" first, then
 * appends stored PhotoFrameInfo rows whose user id is -1 or the current user's. It drops rows
 * whose file is missing or empty, from both the list and the database, and sizes the grid so every
 * item fits in one row. Clicks, broadcasts and selection requests come back through helper
 * listeners, handlers and posted tasks that are given this fragment. Receivers registered in
 * onActivityCreated are unregistered in onDestroy, which also clears the list.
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

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.adapter.PhotoFrameAdapter3;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.DeleteMaterialBroadReceiver;
import com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.CustomHorizontalScrollView;
import com.brirefen.mengkatt.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditPageBottomPhotoFrameFragment extends BaseFragement {

	int itemWidth;
	int spacing;
	EditActivity editActivity;

	CustomHorizontalScrollView scrollView;
	NoScrollGridView gridView;
	/**
	 * 我的相框下载
	 */
	private ImageView downloadButton;

	/**
	 * Read once when the fragment is constructed, so the application's database must already be
	 * set by then.
	 */
	DbUtils db = BaseApplication.db;
	
	PhotoFrameAdapter3 adapter;
	PhotoFrameInfo currentInfo;
	
	int spareIndex = 0;
	/**
	 * Index into photoFrames of the selected entry; 0 is the "no frame" placeholder.
	 */
	int selectedIndex = 0;

	List<PhotoFrameInfo> photoFrames = new ArrayList<PhotoFrameInfo>();
	
	DeleteMaterialBroadReceiver deleteReceiver;
	BroadcastReceiverOpration materialReceiver;
	
	/**
	 * Handed to DeleteMaterialBroadReceiver in registerReceivers; uiHandler instead carries the
	 * scroll task and the delayed apply task.
	 */
	Handler deleteHandler = new PhotoFrameHandler(this);
	
	Handler uiHandler = new FragmentHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_edit_page_bottom_photo_frame, null);

		scrollView = (CustomHorizontalScrollView) view.findViewById(R.id.edit_chsv_photoframe_horizontal_scrollview);

		downloadButton = (ImageView) view.findViewById(R.id.edit_iv_more_photoframe_download);

		gridView = (NoScrollGridView) view.findViewById(R.id.edit_gv_bottom_photo_frame);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		editActivity = (EditActivity) getActivity();

		bindListeners();

		loadPhotoFrames();
		
		registerReceivers();
	}
	
	private void registerReceivers() {

		// 注册可下载材料广播
        MaterialDownloadBroadReceiver materialDownloadReceiver = new MaterialDownloadBroadReceiver(new PhotoFrameChangeListener(this));
        materialReceiver = new BroadcastReceiverOpration(editActivity,
                materialDownloadReceiver,
        		"com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver");
        materialReceiver.onRegister();
        
        // 注册删除材料广播
        deleteReceiver = new DeleteMaterialBroadReceiver(deleteHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
        // Registered on the activity rather than the fragment, so onDestroy unregisters it on that
        // same activity.
        editActivity.registerReceiver(deleteReceiver, intentFilter);
	}
	
	private void loadPhotoFrames() {
		
		itemWidth = DisplayUtils.dpToPx(90.0F);
        spacing = DisplayUtils.dpToPx(5.0F);
		
		PhotoFrameInfo photoFrameNo = new PhotoFrameInfo();
		// The placeholder is added before the query, so the list is never empty, the size check
		// below always passes, and the grid holds at least one column.
		photoFrameNo.setPhotoFrameUrl("more_no_icon/no_choose.png");
		photoFrameNo.setPhotoFrameId("0");
		photoFrameNo.setLocalPath(true);
		photoFrames.add(photoFrameNo);

		try {
			List<PhotoFrameInfo> photoFrameInfos = db.findAll(Selector
					.from(PhotoFrameInfo.class).where("user_id", "in", 
							new int[]{-1, BaseApplication.baseInstance().mUser.getUserId()}).orderBy("id",
							true));

			if (photoFrameInfos != null && !photoFrameInfos.isEmpty()) {
				for (int i = 0; i < photoFrameInfos.size(); i++) {
					PhotoFrameInfo photoFrameInfo = (PhotoFrameInfo) photoFrameInfos
							.get(i);
					String pathString = photoFrameInfo.getPhotoFrameUrl();
					File photoFrame = new File(pathString);
					// Entries flagged as local skip the file check; any other entry whose file
					// does not exist or has zero length is removed.
					if (!photoFrameInfo.isLocalPath() && (!photoFrame.exists() || photoFrame.length() <= 0)) {
						photoFrameInfos.remove(photoFrameInfo);
						db.delete(photoFrameInfo);
						// Removing shifts later items down by one, so i is stepped back to revisit
						// the same index. Example: removing index 2 of 5 moves the old index 3 to
						// 2, and the loop's i++ lands on 2 again.
						i--;
					}
				}
				photoFrames.addAll(photoFrameInfos);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		if (photoFrames != null && photoFrames.size() >0) {
			
			int count = photoFrames.size();
			
			adapter = new PhotoFrameAdapter3(getActivity().getApplicationContext(), photoFrames);
	        gridView.setAdapter(adapter);
	        gridView.setHorizontalSpacing(spacing);
	        gridView.setColumnWidth(itemWidth);
	        
	        // All items sit in one row, so the width is count item widths plus count-1 gaps.
	        // Example: three frames at 90 dp with 5 dp spacing give 270 + 10 = 280 dp, converted
	        // to pixels.
	        int gridWidth = itemWidth * count + (count - 1) * spacing;
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	        gridView.setLayoutParams(params);
		}
	}

	public void selectPhotoFrame(int frameId) {
		
		int position = 0;
		if (photoFrames != null) {
			for (int i = 0; i < photoFrames.size(); i++) {
				PhotoFrameInfo photoFrame = photoFrames.get(i);
				// Ids must parse as int. If none matches, position stays 0 and the placeholder
				// becomes the selection.
				if (Integer.parseInt(photoFrame.getPhotoFrameId()) == frameId) {
					position = i;
					break;
				}
			}
		}
		
		selectedIndex = position;
		
		if (adapter != null) {
			
			// The task gets the frame id, not the position found above, and runs on a later pass
			// of the message queue; nothing is posted before the adapter exists.
			uiHandler.post(new ScrollToPositionTask(this, frameId));
		}
    }

	private void bindListeners() {
		downloadButton.setOnClickListener(new MaterialDownloadClickListener(this));
		
		gridView.setOnItemClickListener(new PhotoFrameItemClickListener(this));
	}
	
	final void highlightItem(int position) {
		
    	// position is used as a child index of the grid. When no child view is there, only an
    	// error is logged and selectedIndex is left unchanged.
    	View v = gridView.getChildAt(position);
    	if (v != null) {
	    	RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.relative_photo_frame_layout);
	    	if (layout != null) {
		    	layout.setBackgroundResource(R.drawable.photo_frame_select_bg);
		    	selectedIndex = position;
	    	}
    	} else {
    		
    		LogUtils.e("selectView==null");
    	}
    }
	
	final void clearHighlight(int position) {
		
		View v = gridView.getChildAt(position);
    	if (v != null) {
	    	RelativeLayout frame = (RelativeLayout) v.findViewById(R.id.relative_photo_frame_layout);
	    	if (frame != null)
	    		frame.setBackgroundResource(R.color.transparent);
    	}
		
	}
	
	final void deferSelect(final PhotoFrameInfo photoFrameInfo, final int position) {
		
		if (photoFrameInfo == null) {
			return;
		}
		
		// Applying is delayed 200 ms on uiHandler; a null info returns early, so no task is
		// queued.
		uiHandler.postDelayed(new ApplyPhotoFrameTask(this, photoFrameInfo, position), 200);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (materialReceiver != null) {
			materialReceiver.onUnregister();
		}
		
		if (deleteReceiver != null) {
			editActivity.unregisterReceiver(deleteReceiver);
		}
		
		// photoFrames is set to null after clearing; selectPhotoFrame checks for null before
		// searching.
		if (photoFrames != null) {
			photoFrames.clear();
			photoFrames = null;
		}
	}
}
