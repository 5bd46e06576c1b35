/*
 * Caches one jigsaw cell's image, badge and button views in the cell tag, plus the owning adapter.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 拼图下载页面的小项ViewHolder
 * 
 */
public final class JigsawViewHolder2 {
	final JigsawAdapter3 adapter;
	ImageView icon;//图片
	ImageView recommendIcon;//推荐语
	TextView downloadText;//下载状态

	public JigsawViewHolder2(JigsawAdapter3 adapter){
		this.adapter= adapter;
	}

}
