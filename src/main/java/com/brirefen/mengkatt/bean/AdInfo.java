package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;

/**
 * Fields of the ads the server lists (splash screen, home menu, sticker store banner), each kind
 * cached in its own table. A click opens the first non-empty of redirectUrl, chartletGroupId, appId.
 */
public class AdInfo extends EntityBase {
	@Column(column = "advertisement_id")
	private int advertisementId;
	@Column(column = "image_url")
	private String imageUrl;
	@Column(column = "redirect_url")
	private String redirectUrl;
	@Column(column = "chartlet_group_id")
	private String chartletGroupId;
	@Column(column = "app_id")
	private String appId;

	public int getAdvertisementId() {
		return advertisementId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getChartletGroupId() {
		return chartletGroupId;
	}

	public String getAppId() {
		return appId;
	}
}
