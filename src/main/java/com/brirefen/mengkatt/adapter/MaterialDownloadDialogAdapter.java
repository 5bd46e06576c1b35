/*
 * Binds a list of DialogBoxInfo items to rows with an icon, a recommend badge and one action
 * button. Items with unlock flag "0", or owned items, get a download button driven by their
 * download state: 0 idle, 1 downloading, 2 downloaded. All other items get an unlock button that
 * starts a share on a platform chosen from the item's platform code. When a download callback
 * reports state 2 with a save path, the item is stored through savaSQL, and for flag "0" an
 * exchange record is sent. Every callback then stores the new state on the item and redraws.
 */
package com.brirefen.mengkatt.adapter;

import android.app.Activity;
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
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.MaterialSingleDownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.interfaces.IDownLoadStateListener;
import com.brirefen.mengkatt.listener.DownloadImageListener;
import com.brirefen.mengkatt.listener.ShareUnLockListener;

import java.util.List;

public class MaterialDownloadDialogAdapter extends BaseAdapter{
	/**
	 * 集合对象
	 */
	List<DialogBoxInfo> dialogBoxInfoList;
	/**
	 * Activity对象 
	 */
	Activity activity;
	/**
	 * 数据库操作对象
	 */
	DbUtils db = BaseApplication.db;
	/**
	 * This starts true so nothing fires before the first addAll. addAll sets it false, and the
	 * first free-or-owned row bound after that calls setCloseShareDialogResult once and sets it
	 * back.
	 */
	boolean isCloseDialoged = true;
	/**
	 * 
	 * @param activity Activity对象
	 * @param dialogBoxInfoList 集合对象
	 */
	public MaterialDownloadDialogAdapter(Activity activity,List<DialogBoxInfo> dialogBoxInfoList) {
		this.activity = activity;
		this.dialogBoxInfoList = dialogBoxInfoList;
	}
	
	/**
	 * 添加对象集合
	 * @param _dialogBoxInfoList 集合对象
	 */
	public void addAll(List<DialogBoxInfo> _dialogBoxInfoList){
		isCloseDialoged = false;
		// The old list object is emptied in place, which also empties it for anything else holding
		// it. The new list then replaces the reference.
		dialogBoxInfoList.clear();
		dialogBoxInfoList = _dialogBoxInfoList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dialogBoxInfoList==null?0:dialogBoxInfoList.size();
	}
	@Override
	public Object getItem(int position) {
		return dialogBoxInfoList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DialogBoxInfo dialogBoxInfo = dialogBoxInfoList.get(position);
		ViewHolder viewholder = null;
		if(convertView==null){
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.chartlet_lib_page_dialog_item, null);
			viewholder.donwloadTx = (TextView)convertView.findViewById(R.id.chartlet_page_dialog_item_download_tx);
			viewholder.icon = (ImageView)convertView.findViewById(R.id.chartlet_lib_dialog_item_icon);
			viewholder.recommendIv = (ImageView)convertView.findViewById(R.id.chartlet_lib_dialog_item_recommend_iv);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		
		ImageAware imageAware = new ImageViewAware(viewholder.icon);
        ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(480, 800));
        String memoryCacheKey = MemoryCacheUtils.generateKey(dialogBoxInfo.getDialogBoxUrl(), targetSize);
        Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
        // On a miss, the loader fetches with its default options. On a hit, any pending load on
        // the recycled view is cancelled first so it cannot replace the cached icon.
        if(bitmap==null){
        	ImageLoader.getInstance().displayImage(dialogBoxInfo.getDialogBoxUrl(), viewholder.icon);
        }else{
        	ImageLoader.getInstance().cancelDisplayTask(viewholder.icon);
        	viewholder.icon.setImageBitmap(bitmap);
        }
        
        if("0".equals(dialogBoxInfo.getUnlockFlag())||"1".equals(dialogBoxInfo.getIsHave())){
				if(!isCloseDialoged){
					BaseApplication.baseInstance().setCloseShareDialogResult();
					isCloseDialoged = true;
				}
				
        		if(dialogBoxInfo.getDownloadState()==0){
    				viewholder.donwloadTx.setText(activity.getString(R.string.download));
    				viewholder.donwloadTx.setBackgroundResource(R.drawable.download_backgroud);
    				MaterialSingleDownloadInfo bean = new MaterialSingleDownloadInfo();
    				// The id must be a numeric string; otherwise parseInt throws
    				// NumberFormatException. Image type 3 matches the type later reported in
    				// savaSQL.
    				bean.setFlagId(Integer.parseInt(dialogBoxInfo.getDialogBoxId()));
    				bean.setUrl(dialogBoxInfo.getDialogBoxUrl());
    				bean.setImageType(3);
    				// The activity must be a MaterialDownloadActivity, or this cast throws
    				// ClassCastException.
    				viewholder.donwloadTx.setOnClickListener(new DownloadImageListener((MaterialDownloadActivity)activity,bean,new IDownLoadStateListener(){
    	    			@Override
    	    			public void onCurrentState(int downloadCurrentType,String dialogBoxSavePath,boolean isEncrypt) {
    	    				// Only a finished download with a non-empty path is persisted. The
    	    				// state is stored for every callback, so state 1 redraws as
    	    				// downloading and state 2 as downloaded.
    	    				if(downloadCurrentType==2&&!TextUtils.isEmpty(dialogBoxSavePath)){
    							savaSQL(dialogBoxInfo,dialogBoxSavePath,isEncrypt);
    	    					if("0".equals(dialogBoxInfo.getUnlockFlag())){//判断是否解锁
        			        		HttpRequests requestMethod = new HttpRequests();
        			        		requestMethod.clientDialogBoxExchangeRecord(dialogBoxInfo.getDialogBoxId(),"00");
        			        	}
    	    				}
    	    				dialogBoxInfo.setDownloadState(downloadCurrentType);
    	    				notifyDataSetChanged();
    	    			}
    	    		}));
    			}else if(dialogBoxInfo.getDownloadState()==1){
    				// States 1 and 2 only make the button unclickable; the listener set by an
    				// earlier bind stays attached.
    				viewholder.donwloadTx.setClickable(false);
    				viewholder.donwloadTx.setText(activity.getString(R.string.downloading));
    				viewholder.donwloadTx.setBackgroundResource(R.drawable.downloaded_backgroud);
    			
    			}else if(dialogBoxInfo.getDownloadState()==2){
    				viewholder.donwloadTx.setClickable(false);
    				viewholder.donwloadTx.setText(activity.getString(R.string.downloaded));
    				viewholder.donwloadTx.setBackgroundResource(R.drawable.downloaded_backgroud);
    			}
				
        }else{
				viewholder.donwloadTx.setText(activity.getString(R.string.unlock));
				viewholder.donwloadTx.setBackgroundResource(R.drawable.download_backgroud);
				// QQ_Space is the default, so codes other than "02" and "03" also share there.
				Constant.PlatForm platForm = Constant.PlatForm.QQ_Space;
				if("01".equals(dialogBoxInfo.getUnlockPlatform())){
					platForm = Constant.PlatForm.QQ_Space;
				}else if("02".equals(dialogBoxInfo.getUnlockPlatform())){
					platForm = Constant.PlatForm.WEICHART_FRIEND;
				}else if("03".equals(dialogBoxInfo.getUnlockPlatform())){
					platForm = Constant.PlatForm.SINA;
				}
				viewholder.donwloadTx.setOnClickListener(new ShareUnLockListener(activity,platForm,dialogBoxInfo));
        }
        
        if(dialogBoxInfo.getRecommendFlag()==0){
        	viewholder.recommendIv.setVisibility(View.GONE);
		}else{
			viewholder.recommendIv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * 存入数据库
	 * @param dialogBoxInfo
	 * @param path
	 * @param isEncrypt
	 */
	private void savaSQL(DialogBoxInfo dialogBoxInfo,String path,boolean isEncrypt){
		// A new record is built rather than saving the list item. It carries the id, the local
		// path in place of the remote URL, the encrypt flag, and the colour, area and padding
		// values.
		DialogBoxInfo bean = new DialogBoxInfo();
		bean.setDialogBoxId(dialogBoxInfo.getDialogBoxId());
		bean.setDialogBoxUrl(path);
		bean.setEncrypt(isEncrypt);
		bean.setWordColor(dialogBoxInfo.getWordColor());
		bean.setAreaHeight(dialogBoxInfo.getAreaHeight());
		bean.setAreaWidth(dialogBoxInfo.getAreaWidth());
		bean.setLeftPaddingDistance(dialogBoxInfo.getLeftPaddingDistance());
		bean.setTopPaddingDistance(dialogBoxInfo.getTopPaddingDistance());
		// Debug and transactions are switched on for the shared DbUtils before every save.
		db.configDebug(true);
		db.configAllowTransaction(true);
		try {
			db.save(bean);
			// The application is told about the download only after the save succeeds. A
			// DbException is printed and swallowed, so on failure no result is reported.
			BaseApplication.baseInstance().setMaterialDownloadResult(3, Integer.parseInt(dialogBoxInfo.getDialogBoxId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the row's child views in the row tag so recycled rows skip findViewById.
	 */
	public final class ViewHolder{
		TextView donwloadTx;
		ImageView icon;
		ImageView recommendIv;
	}
}
