package com.brirefen.mengkatt.bean;

/**
 * One cell of the lottery wheel (clientQueryPrizeList).
 */
public class PrizeList {

	private String prizeId;
	private String prizeName;
	private String prizeImageUrl;

	public String getPrizeId() {
		return prizeId;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public String getPrizeImageUrl() {
		return prizeImageUrl;
	}
}
