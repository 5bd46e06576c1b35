/*
 * Caches one photo frame cell's image, badge and button views in its tag, plus the owning adapter.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 相框下载页面的小项ViewHolder
 * 
 */
public final class PhotoFrameViewHolder2 {
	final PhotoFrameAdapter2 adapter;
	ImageView icon;//图片
	ImageView recommendIcon;//推荐语
	TextView downloadText;//下载状态

	public PhotoFrameViewHolder2(PhotoFrameAdapter2 adapter){
		this.adapter= adapter;
	}

}
