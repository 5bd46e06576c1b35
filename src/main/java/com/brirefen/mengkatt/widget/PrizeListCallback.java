/*
 * Handles the prize-list HTTP response for a LuckyView. On success it replaces the prize list,
 * stores each prize image URL in config under a per-index key and loads the images asynchronously
 * through PrizeImageLoadListener. On failure it reloads images synchronously from the stored URLs,
 * redraws and shows a network toast.
 */
package com.brirefen.mengkatt.widget;

import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondPrizeList;

class PrizeListCallback extends HttpCallback2 {
	
	final LuckyView luckyView;

	PrizeListCallback(LuckyView luckyView) {
		this.luckyView = luckyView;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		if (response != null) {
			RespondPrizeList respond = Constant.gson.fromJson(response, RespondPrizeList.class);
			if (respond != null) {
				luckyView.prizeList = respond.getMessageList();
				for (int i = 0; i < luckyView.prizeList.size(); i++) {
					// The stored URL is rewritten only when it differs, and the loader reads it
					// back from config, so config and the list agree.
					if(!luckyView.config.getString("keyWidgeUrlPrefix" + i).equals(luckyView.prizeList.get(i).getPrizeImageUrl())){
						luckyView.config.putString("keyWidgeUrlPrefix" + i, luckyView.prizeList.get(i).getPrizeImageUrl());
					}
					ImageLoader.getInstance().loadImage(
							luckyView.config.getString("keyWidgeUrlPrefix" + i),
							new PrizeImageLoadListener(this));
				}
			}
		}
	}

	@Override
	public void onFailure(String msg) {
		super.onFailure(msg);
		// Loops over bitmaps.length rather than prizeList, so it does not depend on the list;
		// slots with no stored URL keep their bitmap.
		for (int i = 0; i < luckyView.bitmaps.length; i++) {
			if(!luckyView.config.getString("keyWidgeUrlPrefix" + i).isEmpty()){
				luckyView.bitmaps[i] = ImageLoader.getInstance().loadImageSync(luckyView.config.getString("keyWidgeUrlPrefix" + i));
			}
		}
		luckyView.drawInitialFrame();
		ToastHelper.getInstance(luckyView.context).show(
				luckyView.context
						.getString(R.string.network_connection_not_available_please_check_network),
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onResultError(String resultCode) {
		super.onResultError(resultCode);
	}

}
