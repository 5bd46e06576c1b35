/*
 * Carries a product recommendation list from a response; the accessors named
 * productRecommendInfoList read and write the productRecommendList field, and toString prints that
 * list.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.ProductRecommendInfo;

import java.util.List;

public class RespondQueryProductRecommendList {
    List<ProductRecommendInfo> productRecommendList;

    public List<ProductRecommendInfo> getProductRecommendInfoList() {
        return productRecommendList;
    }

    public void setProductRecommendInfoList(List<ProductRecommendInfo> productRecommendList) {
        this.productRecommendList = productRecommendList;
    }

    @Override
    public String toString() {
        return "RespondeQueryProductRecommendList [productRecommendInfoList=" + productRecommendList + "]";
    }
}
