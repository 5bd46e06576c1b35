/*
 * Caches one material cell's image, badge and status views, plus the DialogBoxAdapter2 given to
 * its constructor.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 素材列表项的ViewHolder
 * 
 */
public final class MaterialViewHolder {
	final DialogBoxAdapter2 adapter;
	ImageView icon;//图片
	ImageView recommendIcon;//推荐语
	TextView downloadText;//下载状态

	public MaterialViewHolder(DialogBoxAdapter2 adapter){
		this.adapter= adapter;
	}

}
