package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.interfaces.IBitmapDownloadListener;
import com.brirefen.mengkatt.tools.BitmapCache;
import com.brirefen.mengkatt.tools.BitmapTool;
import com.brirefen.mengkatt.tools.ByteEncryptDecryptTool;
import com.brirefen.mengkatt.tools.ImageLoad;
import com.brirefen.mengkatt.tools.StreamTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部选择拼图的适配器
 */
public class JigsawPuzzleBottomAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list. addNewObject and addAll change that
     * list in place, so the caller sees the changes and the list must be modifiable.
     */
    private List<JigsawInfo> jigsawInfoList = new ArrayList<>();

    private DbUtils db;

    private LayoutInflater inflater;

    ImageLoad imageLoad;

    /**
     * This flag covers the whole adapter, not one position. Only the first getView call after
     * addNewObject takes the cache/disk branch, whatever row it binds.
     */
    boolean isNewDownload;

    // 选中状态的Id，根据id刷新
    private String checkedJigsawId;

    public JigsawPuzzleBottomAdapter(Context context,List<JigsawInfo> jigsawInfoList){
        db = BaseApplication.db;
        isNewDownload = false;
        this.jigsawInfoList = jigsawInfoList;
        inflater = LayoutInflater.from(context);
        imageLoad = new ImageLoad(null);
        imageLoad.isChooseChartlet = false;

        // The first item is selected by default. For a null or empty list the id stays null until
        // addNewObject or addAll sets it, and getView calls equals on it.
        if (jigsawInfoList != null && jigsawInfoList.size() > 0){
            checkedJigsawId = jigsawInfoList.get(0).getJigsawId();
        }
    }
    /**
     * 刷新数据
     */
    public void addNewObject(JigsawInfo jigsawInfo,String checkId){
        isNewDownload = true;

        // The new item goes in at position 0, so every existing item shifts down by one.
        jigsawInfoList.add(0, jigsawInfo);

        checkedJigsawId = checkId;

        notifyDataSetChanged();

    }
    /**
     * 刷新数据
     */
    public void addAll(List<JigsawInfo> jigsawInfoLists){
        jigsawInfoList.clear();
        jigsawInfoList.addAll(jigsawInfoLists);

        // The selection resets to the first item only when the new list is non-empty. An empty
        // list keeps the old id.
        if (jigsawInfoLists != null && jigsawInfoLists.size() > 0){
            checkedJigsawId = jigsawInfoLists.get(0).getJigsawId();
        }

        notifyDataSetChanged();
    }
    /**
     * 选中的拼图id
     */
    public void isCheckedByNum(String checkId) {
        // This does not refresh the view; the caller has to call notifyDataSetChanged.
        checkedJigsawId = checkId;
    }
    @Override
    public int getCount() {
        return jigsawInfoList == null ? 0 : jigsawInfoList.size();
    }
    @Override
    public Object getItem(int position) {
        return jigsawInfoList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_jigsaw_puzzle_bottom_item,null);
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.jigsaw_puzzle_adapter_iv_bottom_preview_image);
            holder.relativePhotoFrameLayout = (RelativeLayout) convertView.findViewById(R.id.jigsaw_puzzle_adapter_layout);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // 每项拼图的数据
        final JigsawInfo jigsawInfo = jigsawInfoList.get(position);

        // The trimmed path serves as both the cache key and the file path.
        String loacalPath = jigsawInfo.getJigsawUrl().trim();
        holder.ivPicture.setVisibility(View.VISIBLE);

        if (isNewDownload){
            // 刷新加载最新拼图
            Bitmap newBitmap = BitmapCache.getInstance().getImage(loacalPath);

            File file = new File(loacalPath);

            // If the file is missing, its cache entry and database record are dropped. The row is
            // returned without an image or selection background, and isNewDownload stays true, so
            // the next getView enters this branch again.
            if(!file.exists()){
                try {
                    BitmapCache.getInstance().removeBitmap(loacalPath);
                    db.delete(jigsawInfo);
                    return convertView;
                } catch (DbException e) {
                    e.printStackTrace();
                    return convertView;
                }
            }

            // 缓存中没有图片，从本地文件里面读取一遍
            if(newBitmap == null){
                // 从SD卡读取图片
                byte[] chartletByte = BitmapTool.getInstance().loadSdByte(loacalPath);

                byte[] chartletByteDecrypt;
                try {
                    chartletByteDecrypt = ByteEncryptDecryptTool.decrypt(chartletByte, "DECRYPT_KEY_PLACEHOLDER");
                    // 将图片数组转换为位图,加密存储的文件
                    newBitmap = StreamTool.getInstance().bytesToBitmap(chartletByteDecrypt);
                    holder.ivPicture.setImageBitmap(newBitmap);
                    // 将解密后的图片添加到缓存
                    BitmapCache.getInstance().putImage(loacalPath, newBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.ivPicture.setImageBitmap(newBitmap);
            isNewDownload = false;

        }else {
            // 下载
            DataTagInfo dataTagInfo = new DataTagInfo(position,0,loacalPath,jigsawInfo.isLocalPath());
            holder.ivPicture.setTag(dataTagInfo);// 每个适配器的每个ImageView都应该设置唯一的Tag
            // 异步加载图片
            imageLoad.mImageLoad(holder.ivPicture, dataTagInfo, new IBitmapDownloadListener() {
                @Override
                public void onBitmapDownloadSucess(Bitmap bitmap, DataTagInfo dataTag) {
                    ImageView ivView = (ImageView) parent.findViewWithTag(dataTag);
                    if (ivView != null) {
                    /*
                     * 因为是重复利用listView的item视图，有可能在下载线程执行的过程中，该适配器早已获取下一组视图，最先获取的
                     * 视图中的ImageView在getView方法中设置过下载线程的标记，在此根据标记查找该视图中是否存在这个ImageView，存在即下载成功
                     * 显示图片，不存在则不显示图片，因为已经被其它视图利用
                     */
                        ivView.setImageBitmap(bitmap);// 显示指定的图片
                    }
                }
                @Override
                public void onBitmapDownloadFail(DataTagInfo dataTag, int code) {
                    // Only this error code hides the ImageView; other failures leave the row
                    // untouched.
                    if (code == Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR) {
                        ImageView ivView = (ImageView) parent.findViewWithTag(dataTag);
                        if (ivView != null) {
                            ivView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        /*** 判断被选中的状态 ***/
        if (checkedJigsawId.equals(jigsawInfo.getJigsawId())) {
            holder.relativePhotoFrameLayout.setBackgroundResource(R.drawable.photo_frame_select_bg);
        } else {
            holder.relativePhotoFrameLayout.setBackgroundResource(R.color.transparent);
        }

        return convertView;
    }

    public final class ViewHolder{
        ImageView ivPicture;
        RelativeLayout relativePhotoFrameLayout;
    }
}
