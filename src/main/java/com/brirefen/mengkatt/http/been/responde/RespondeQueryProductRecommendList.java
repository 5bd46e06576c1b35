/*
 * Holds a list of ProductRecommendInfo in the package-access field productRecommendList, so code
 * in this package can read it directly; the accessors and toString use the name
 * productRecommendInfoList.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.ProductRecommendInfo;

import java.util.List;

public class RespondeQueryProductRecommendList {

	List<ProductRecommendInfo> productRecommendList;

	public List<ProductRecommendInfo> getProductRecommendInfoList() {
		return productRecommendList;
	}

	public void setProductRecommendInfoList(
			List<ProductRecommendInfo> productRecommendInfoList) {
		this.productRecommendList = productRecommendInfoList;
	}

	@Override
	public String toString() {
		return "RespondeQueryProductRecommendList [productRecommendInfoList="
				+ productRecommendList + "]";
	}
	
}
