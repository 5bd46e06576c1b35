/*
 * Turns an address string into a bitmap by rendering it in a white 14sp TextView on a position
 * bubble background. It then registers the bitmap as a new POSITION sticker with the
 * ChartletManager or redraws an existing sticker. As with mood stickers, the stored background id
 * names the bubble that was last drawn, and each update switches to the other one.
 */
package com.brirefen.mengkatt.chartlet.position;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.chartlet.bean.PositonChartLetInfo;
import com.brirefen.mengkatt.tools.BitmapTool;

public class PositonOperate {

	public EditActivity editActivity; // 引用Activity
	ChartletManager chartletManager; // 管理器引用

	public PositonOperate(ChartletManager chartletManager) {
		super();
		this.chartletManager = chartletManager;
		// 获取Activity引用
		this.editActivity = chartletManager.editActivity;
	}

	/**
	 * 初始化位置贴图
	 */
	public void initLocalCharlet(String address) {
		// -1 matches no resource id, so the left bubble is drawn; unlike in updateLocalCharlet,
		// the address isn't checked for emptiness here.
		Bitmap bitmap = createLocalCharletImage(address, -1);

		if (bitmap != null) {
			PositonChartLetInfo positonChartLetInfo = new PositonChartLetInfo();
			positonChartLetInfo.setChartletBitmap(bitmap);
			positonChartLetInfo.setCharletTypes(ChartletManager.CharletTypes.POSITION);
			// 添加地理位置名称
			positonChartLetInfo.setAddressString(address);

			// 设置背景资源id
			positonChartLetInfo.setBackgroundResouceId(R.drawable.charlet_position_bg_left);

			chartletManager.addPositonChartLet(positonChartLetInfo);
		}
	}

	private Bitmap createLocalCharletImage(String address, int backgroundResouceId) {
		Bitmap bitmap;

		// 把地理位置转换为bitmap
		TextView tvFixedPosition = new TextView(editActivity);
		tvFixedPosition.setText(address);
		tvFixedPosition.setTextSize(14);
		tvFixedPosition.setTextColor(Color.WHITE);
		// Draws the opposite of the background passed in, which lets an update alternate between
		// left and right.
		if (backgroundResouceId == R.drawable.charlet_position_bg_left) {
			tvFixedPosition.setBackgroundResource(R.drawable.charlet_position_bg_right);
		} else {
			tvFixedPosition.setBackgroundResource(R.drawable.charlet_position_bg_left);
		}

		// 转bitmap
		bitmap = BitmapTool.getInstance().viewToBitmap(tvFixedPosition);

		tvFixedPosition.setVisibility(View.INVISIBLE);
		return bitmap;
	}

	/**
	 * 配置位置贴图
	 */
	public void updateLocalCharlet(PositonChartLetInfo positonChartLetInfo) {

		// A null info or an empty address leaves the sticker unchanged.
		if (positonChartLetInfo != null) {
			String addressString = positonChartLetInfo.getAddressString();

			// 如果有内容，则重新生成贴图
			if (!TextUtils.isEmpty(addressString)) {
				Bitmap bitmap = createLocalCharletImage(addressString, positonChartLetInfo.getBackgroundResouceId());

				positonChartLetInfo.setChartletBitmap(bitmap);
				// Stores the background that was just drawn: if left was stored, right was drawn,
				// so right is stored and the next update draws left.
				if (positonChartLetInfo.getBackgroundResouceId() == R.drawable.charlet_position_bg_left) {
					positonChartLetInfo.setBackgroundResouceId(R.drawable.charlet_position_bg_right);
				} else {
					positonChartLetInfo.setBackgroundResouceId(R.drawable.charlet_position_bg_left);
				}
				positonChartLetInfo.getSuperImageView().updateBitmap(positonChartLetInfo.getChartletBitmap(), 0);
			}
		}
	}
}
