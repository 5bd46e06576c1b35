/*
 * Binds graffiti items to a grid of icon cells and tracks a single highlighted cell. Local items
 * load their icon from the app assets through Universal Image Loader. Other items go through
 * loadIcon, which reads the bytes, decrypts them, decodes them and rounds the corners. Selection
 * lives in a Boolean array sized to the list at construction, with the first item selected at the
 * start. getView draws each cell's background from that array.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.GraffitiInfo;
import com.brirefen.mengkatt.util.BitmapCache;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapRounder;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.CipherUtils;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.NoScrollGridView;

import java.util.List;

/**
 * 涂鸦gridview适配器
 */
public class GraffitiAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	NoScrollGridView gridView;
	private List<GraffitiInfo>items;
	//图标容器与图标
	GraffitiViewHolder holder=null;
	/**
	 * Corner radius for remote icons, computed once per adapter from DisplayUtils.dpToPx(2.0F).
	 */
	int cornerRadius=DisplayUtils.dpToPx(2.0F);
	DisplayImageOptions options;
	//各项选中状态
	Boolean[] selected;

	public GraffitiAdapter(Context ctx,List<GraffitiInfo>list,NoScrollGridView gridView){
		this.inflater=LayoutInflater.from(ctx);
		this.context=ctx;
		this.items=list;
		this.gridView=gridView;
		// The array length is fixed here, so the item list must keep this size, because
		// clearSelection and getView index the array by list position.
		selected=new Boolean[items.size()];
		// New Boolean elements start as null, so they are set to false before the first is set to
		// true. Otherwise getView would unbox null.
		clearSelection();
		if (selected.length>0) {
			selected[0]=true;
		}
		options= new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.download_jigsaw_puzzle_default)//空URL时显示的图片
		.showImageOnFail(R.drawable.download_jigsaw_puzzle_default)//设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中 
		.considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new FadeInBitmapDisplayer(0, true, true, true))//渐现显示，时长0ms
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片进行INT类型的缩放
		.bitmapConfig(Bitmap.Config.RGB_565)//RGB565省内存
		.build(); 
	}
	
	/**
	 * 选中状态重置
	 */
	public void clearSelection(){
		for (int i = 0; i < items.size(); i++) {
			selected[i]=false;
		}
	}
	
	/**
	 * 设置选中状态
	 */
	public void select(int position){
		// Afterwards only one flag is true. Callers must call notifyDataSetChanged for the
		// highlight to move.
		clearSelection();
		selected[position]=true;
	}
	
	@Override
	public int getCount() {
		return items==null?0:items.size();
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
		if (convertView==null) {
			// holder is a field shared by all calls and reassigned on every getView before use.
			holder=new GraffitiViewHolder(this);
			convertView=inflater.inflate(R.layout.item_graffiti, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.image_icon);	
			holder.container=(LinearLayout) convertView.findViewById(R.id.layout_image_icon);
			convertView.setTag(holder);
		}else {
			holder=(GraffitiViewHolder)convertView.getTag();	
		}
		// Local icons go through the loader with memory and disk caching. Remote icons are
		// produced synchronously inside getView by loadIcon.
		if (items.get(position).isLocal()) {
			ImageLoader.getInstance().displayImage("assets://" + items.get(position).getIcon(), holder.icon,options);
		}else {
			holder.icon.setImageBitmap(loadIcon(items.get(position).getIcon()));
		}
		
		// Every bind sets the background, so a recycled cell shows the selection state of its
		// current position.
		if (selected[position]) {
			holder.container.setBackgroundResource(R.drawable.photo_frame_select_bg);
		}else {
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		return convertView;
	}
	
	/**
	 * 加载并解密图标，生成圆角图片
	 */
	public Bitmap loadIcon(String packid){
		// The bitmap cache is checked first. On a miss the bytes are loaded, decrypted, decoded
		// and rounded with cornerRadius.
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(packid);
		if (bitmap == null) {
			byte[] datas = BitmapLoader.getInstance().loadBytes(packid);
			byte[] deDatas = null;
			// If decryption throws, the exception is printed and the default icon is returned.
			try {
				deDatas = CipherUtils.decrypt(datas, "DECRYPTION_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
				return BitmapFactory.decodeResource(context.getResources(), R.drawable.download_jigsaw_puzzle_default);
			}
			bitmap = BitmapUtils2.getInstance().decodeBitmap(deDatas);
			bitmap = BitmapRounder.toRoundCorner(bitmap, cornerRadius);
			}
		return bitmap;
	}
}
