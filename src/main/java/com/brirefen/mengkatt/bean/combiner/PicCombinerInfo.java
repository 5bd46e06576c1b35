/*
 * Holds the settings PicCombinerBuilder reads once in its constructor: image paths, a border in
 * dp, the target layout, the Handler that gets message 18, and the template info whose name suffix
 * picks the template. The layout must already have its size, since the builder reads its width and
 * height.
 */
package com.brirefen.mengkatt.bean.combiner;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.bean.JigsawInfo;

import java.util.ArrayList;

public class PicCombinerInfo {
	private ArrayList<String> localPaths;
	private int border;
	private RelativeLayout relativeLayout;
	private Handler mHandler;
	private JigsawInfo jigsawInfo;
	
	public JigsawInfo getJigsawInfo() {
		return jigsawInfo;
	}
	public void setJigsawInfo(JigsawInfo jigsawInfo) {
		this.jigsawInfo = jigsawInfo;
	}
	public ArrayList<String> getLocalPaths() {
		return localPaths;
	}
	public void setLocalPaths(ArrayList<String> localPaths) {
		this.localPaths = localPaths;
	}
	public int getBorder() {
		return border;
	}
	public void setBorder(int border) {
		this.border = border;
	}
	public RelativeLayout getRelativeLayout() {
		return relativeLayout;
	}
	public void setRelativeLayout(RelativeLayout relativeLayout) {
		this.relativeLayout = relativeLayout;
	}
	public Handler getHandler() {
		return mHandler;
	}
	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
