/*
 * Fills a grid of downloadable photo frames, each cell showing a preview, an optional hot or new
 * badge and a share or download button. A locked, unowned frame gets a ShareDialog listener for
 * the platform its unlock code names. Any other frame gets a download listener carrying a
 * PhotoFrameDownloadCallback. The callback reports states to onDownloadUpdate, which updates the
 * list, stores finished frames with their placement values in the database and repaints the
 * visible cell. The grid passed to getView must be a PullableGridView, because onDownloadUpdate
 * casts it to read visible positions.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.bean.EntityBase;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.bean.SingleMaterialDownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.pullAndPush.PullableGridView;
import com.brirefen.mengkatt.view.MaterialDownloadClickListener;
import com.brirefen.mengkatt.view.ShareDialog;

import java.util.List;

/**
 * 相框下载页面的Adapter
 * 
 */
public class PhotoFrameAdapter2 extends BaseAdapter {

	List<PhotoFrameInfo> items;// 数据集合
	MaterialDownloadActivity activity;
	/**
	 * Shared BaseApplication database; savePhotoFrameRecord switches on debug and transactions on
	 * it, affecting all its other users too.
	 */
	DbUtils db = BaseApplication.db;
	/**
	 * Starts true; if another class in the package clears it, the next render of a downloadable
	 * frame calls setCloseShareDialogResult and sets it back, so the call happens once per
	 * clearing.
	 */
	boolean shareDialogShown = true;

	public PhotoFrameAdapter2(MaterialDownloadActivity activity,
			List<PhotoFrameInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoFrameViewHolder2 viewHolder;
		PhotoFrameInfo item = items.get(position);
		// Views are found only when a cell is inflated; recycled cells reuse the tagged holder, so
		// the image, badge and button must all be reset on every bind.
		if (convertView == null) {
			viewHolder = new PhotoFrameViewHolder2(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.chartlet_lib_page_photo_frame_item, null);
			
			//下载或者分享文字
			viewHolder.downloadText = (TextView) convertView
					.findViewById(R.id.chartlet_page_photo_frame_item_download_tx);
			//主图片
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.chartlet_lib_photo_frame_item_icon);
			
			viewHolder.recommendIcon = (ImageView) convertView
					.findViewById(R.id.chartlet_lib_photo_frame_item_recommend_iv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoFrameViewHolder2) convertView.getTag();
		}
		
		// 设置图片大小  
		ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(
				viewHolder.icon),new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE
				,Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
		
		Bitmap bitmap = null;
		String photoFrameEffectUrl = item.getPhotoFrameEffectDiagramUrl();
	
		if(!TextUtils.isEmpty(photoFrameEffectUrl)){
			// The key pairs the URL with a size based on the view and capped by the memory-cache
			// maximums, letting it match ImageLoader's own cache entry; an empty URL skips the
			// lookup.
			String imageKey = MemoryCacheUtils.generateKey(photoFrameEffectUrl, targetSize);
			bitmap = BaseApplication.baseInstance().memoryCache.get(imageKey);
		}
		
		// A miss starts an asynchronous load; a hit first cancels any load still pending on this
		// reused view, so an older frame's image cannot replace the cached one later.
		if(bitmap == null){
			ImageLoader.getInstance().displayImage(photoFrameEffectUrl,
					viewHolder.icon);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.icon);
			viewHolder.icon.setImageBitmap(bitmap);
		}
		
		//是否加推荐语
		if(item.getRecommendFlag() == 1){
			viewHolder.recommendIcon.setVisibility(View.VISIBLE);
			viewHolder.recommendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.dialog_pf_jiasaw_hot));
		}else if(item.getRecommendFlag() == 2){
			viewHolder.recommendIcon.setVisibility(View.VISIBLE);
			viewHolder.recommendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.dialog_pf_jiasaw_new));
		}else{
			// Flags other than 1 (hot) or 2 (new) hide the badge, clearing any badge a recycled
			// cell still shows.
			viewHolder.recommendIcon.setVisibility(View.GONE);
		}

		// 判断是否解锁
		if (!"0".equals(item.getUnlockFlag()) && !"1".equals(item.getIsHave())) {// 未解锁且未拥有，显示分享
			// Reached when unlockFlag is not "0" and isHave is not "1", e.g. "1" and "0"; either
			// "0" or "1" respectively sends the frame to download, and null values land here.
			viewHolder.downloadText.setText(activity.getString(R.string.sure_share));
			viewHolder.downloadText.setTextColor(activity.getResources().getColor(
					R.color.pink_fe96ac));
			viewHolder.downloadText.setBackgroundResource(R.drawable.download_background);
			
			//选择要分享的平台
			Constant.PlatForm pf = Constant.PlatForm.QQ_Space;
			// "01" picks QQ_Space, "02" WEICHART_FRIEND, "03" SINA; anything else, including null,
			// stays on QQ_Space.
			if("01".equals(item.getUnlockPlatform())){
				pf = Constant.PlatForm.QQ_Space;
			}else if("02".equals(item.getUnlockPlatform())){
				pf = Constant.PlatForm.WEICHART_FRIEND;
			}else if("03".equals(item.getUnlockPlatform())){
				pf = Constant.PlatForm.SINA;
			}
			
			//分享
			viewHolder.downloadText.setOnClickListener(new ShareDialog(activity,pf,item));
		
		} else {// 下载
			if(!shareDialogShown){
				BaseApplication.baseInstance().setCloseShareDialogResult();
				shareDialogShown = true;
			}
			// Only here is a new listener set, and setOnClickListener also makes the view
			// clickable again after updateDownloadButton disabled it on a recycled cell.
			if (item.getDownloadState() == 0) {// 没有下载
				viewHolder.downloadText.setText(activity.getString(R.string.download));
				viewHolder.downloadText.setTextColor(activity.getResources().getColor(
						R.color.pink_fe96ac));
				viewHolder.downloadText.setBackgroundResource(R.drawable.download_background);
				// 下载
				PhotoFrameDownloadCallback callback = new PhotoFrameDownloadCallback(this,parent);
				viewHolder.downloadText.setOnClickListener(new MaterialDownloadClickListener(activity,
						position,callback,item));
			} else {
				// States 1 and 2 keep whatever listener the cell had but stay unclickable.
				updateDownloadButton(viewHolder, item.getDownloadState());
			}
		}
		return convertView;
	}
	
	/**
	 * 下载状态更新
	 */
	final void onDownloadUpdate(SingleMaterialDownloadInfo singleMaterialDownloadInfo){
		int state = singleMaterialDownloadInfo.getState();
		// 保存图片的路径
		String downloadChartletPath = singleMaterialDownloadInfo.getSavePath();
		boolean isEncrypt = singleMaterialDownloadInfo.isEncrypt();

		int position = singleMaterialDownloadInfo.getPosition();
		EntityBase item = singleMaterialDownloadInfo.getImageBaseInfo();
		ViewGroup parent = singleMaterialDownloadInfo.getParent();

		if (item instanceof PhotoFrameInfo) {
			PhotoFrameInfo photoFrameInfo = (PhotoFrameInfo) item;
			if (photoFrameInfo != null) {
				photoFrameInfo.setDownloadState(state);
				// Persisting needs state 2 and a non-empty path; frames with unlockFlag "0" then
				// also post an exchange record with code "00".
				if (state == 2 && !TextUtils.isEmpty(downloadChartletPath)) {
					// 保存下载后的信息，下载完成
					savePhotoFrameRecord(photoFrameInfo, downloadChartletPath, isEncrypt);
					
					//下载成功之后，记录交换记录(解锁之后)
					if("0".equals(photoFrameInfo.getUnlockFlag())){
						HttpRequests requests = new HttpRequests();
						requests.clientPhotoFrameExchangeRecord(photoFrameInfo.getPhotoFrameId(),"00");
					}
				}

				// The size check ignores positions past the list end; the state is written both to
				// the reported object and to the list entry.
				if (items != null && items.size() > position) {
					// 更新数据集合中数据的下载状态
					items.get(position).setDownloadState(state);
					// 下载失败（状态0）时重绘，恢复可点击的"下载"按钮
					if (state == 0)
						notifyDataSetChanged();
					
					//根据可视item进行局部更新
					int visiblePos = ((PullableGridView)parent).getFirstVisiblePosition(); 
					int lastPos = ((PullableGridView)parent).getLastVisiblePosition();
					
					// A visible cell is found by offset: first visible 4, last 11, position 6
					// gives child 6 - 4 = 2; off-screen positions are redrawn by the next getView.
					if(position>= visiblePos && position<= lastPos) {
					        View view = parent.getChildAt(position - visiblePos); 
					        if(view.getTag() instanceof PhotoFrameViewHolder2){
					        	 // 根据tag找到对应的ViewHolder
					        	PhotoFrameViewHolder2 viewHolder = (PhotoFrameViewHolder2)view.getTag();
					        	if (viewHolder != null) {
					        		updateDownloadButton(viewHolder, photoFrameInfo.getDownloadState());
								}
					        }
					}
				}
			}
		}
	}

	/**
	 * 更新"下载"按钮的状态
	 * 
	 * @param viewHolder
	 *            PhotoFrameViewHolder2
	 * @param state
	 *            0：未下载过 1：下载中 2：已下载过
	 */
	private void updateDownloadButton(PhotoFrameViewHolder2 viewHolder, int state) {
		// Always disables the button and clears its background; state 1 shows pink downloading
		// text, 2 grey downloaded text, and any other state keeps the previous text.
		viewHolder.downloadText.setClickable(false);// 不可点击
		if (state == 1) {// 下载中
			viewHolder.downloadText.setText(activity.getString(R.string.downloading));
			viewHolder.downloadText.setTextColor(activity.getResources().getColor(
					R.color.pink_fe96ac));
		} else if (state == 2) {// 已下载
			viewHolder.downloadText.setTextColor(activity.getResources().getColor(
					R.color.grey_a1a1a1));
			viewHolder.downloadText.setText(activity.getString(R.string.downloaded));
		}
		viewHolder.downloadText.setBackgroundResource(R.color.transparent);
	}

	/**
	 * 保存下载的记录到数据库
	 * @param photoFrame 相框
	 * @param savePath 保存的路径
	 * @param encrypt  是否加密
	 */
	private void savePhotoFrameRecord(PhotoFrameInfo photoFrame,String savePath,boolean encrypt){
		// The saved record carries the id, saved path, encryption flag, a false localPath, the
		// four placement values (area height and width, left and top padding) and the current user
		// id, so BaseApplication's mUser must be set.
		PhotoFrameInfo frameInfo = new PhotoFrameInfo();

		frameInfo.setPhotoFrameId(photoFrame.getPhotoFrameId());// 设置ID
		frameInfo.setPhotoFrameUrl(savePath);// 设置本地路径
		frameInfo.setEncrypt(encrypt);//是否加密
		frameInfo.setLocalPath(false);// 是否是系统路径
		
		//添加四个值 
		frameInfo.setAreaHeight(photoFrame.getAreaHeight());
		frameInfo.setAreaWidth(photoFrame.getAreaWidth());
		frameInfo.setLeftPaddingDistance(photoFrame.getLeftPaddingDistance());
		frameInfo.setTopPaddingDistance(photoFrame.getTopPaddingDistance());
		
		frameInfo.setUserId(BaseApplication.baseInstance().mUser.getUserId());// userId

		db.configDebug(true);
		db.configAllowTransaction(true);
		try {
			// A DbException only prints its stack trace, and the broadcast after the save in this
			// try is skipped.
			db.saveOrUpdate(frameInfo);// 存进数据库
			
			// 下载完成之后，发广播通知更新素材数据
			if(activity != null && activity.hasIndexExtra && activity.currentTab == 1){
				Intent intent = new Intent("com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver");
				int commpleteId = Integer.parseInt(photoFrame.getPhotoFrameId()) ;
				intent.putExtra("commpleteId", commpleteId);
				intent.putExtra("materialCode", 2);
				activity.sendBroadcast(intent);
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
