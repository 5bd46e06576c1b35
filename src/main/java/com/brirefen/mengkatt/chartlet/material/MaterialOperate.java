/*
 * Builds a material sticker's bitmap and hands it to the ChartletManager passed in, whose
 * editActivity serves as the context for the view created here. Asset-backed materials are looked
 * up in the application memory cache first and loaded synchronously on a miss, while other
 * materials come from BitmapCache.
 */
package com.brirefen.mengkatt.chartlet.material;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.chartlet.bean.MaterialChartletInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.tools.BitmapCache;

/**
 * 操作素材贴图：添加
 */
public class MaterialOperate {

	public EditActivity editActivity; // 引用Activity
	ChartletManager chartletManager; // 管理器引用

	public MaterialOperate(ChartletManager chartletManager) {
		super();
		this.chartletManager = chartletManager;
		// 获取Activity引用
		this.editActivity = chartletManager.editActivity;
	}

	/**
	 * 初始化素材贴图
	 */
	public void initMaterialChartlet(MaterialChartletInfo materialChartLetInfo) {
		ImageView imageview = new ImageView(editActivity); // 实例化

		String path = materialChartLetInfo.getMatrialPath(); // 获取路径
		Bitmap bitmap;
		if (materialChartLetInfo.isLocalPath()) {// 本地资源
			bitmap = BaseApplication.baseInstance().memoryCache.get("assets://" + materialChartLetInfo.getMemoryCacheKey());
			if (bitmap == null) {
				bitmap = ImageLoader.getInstance().loadImageSync("assets://" + path);
			}
		} else {// 网络资源
			bitmap = BitmapCache.getInstance().getImage(path);
		}

		imageview.setImageBitmap(bitmap); // 设置位图

		// The bitmap is stored on the info before it is added, so the manager receives the info
		// with its image already set.
		materialChartLetInfo.setChartletBitmap(bitmap); // 设置素材

		chartletManager.addMaterialChartLet(materialChartLetInfo); // 添加
	}
}
