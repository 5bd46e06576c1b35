/*
 * Caches the face ImageView of one mood cell and its adapter.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;

/**
 * 心情设置里面的表情适配器ViewHolder
 * 
 */
class MoodFaceViewHolder {
	final MoodFaceAdapter adapter;
	ImageView faceImage;
	
	MoodFaceViewHolder(MoodFaceAdapter adapter){
		this.adapter= adapter;
	}
}
