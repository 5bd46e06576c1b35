/*
 * Response wrapping a list of circulation ads, with accessors and a toString.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.CirculationAdInfo;

import java.util.List;

/**
 * 分页获取流转广告列表接口返回数据实体类的
 */
public class RespondCirculationAdList {

    /**
     * Has no initializer, so it is null until set, and the getter returns the same list, so a
     * caller's edits reach this object.
     */
    private List<CirculationAdInfo> advertisementList;

    public List<CirculationAdInfo> getAdvertisementList()
    {
        return advertisementList;
    }

    public void setAdvertisementList( List<CirculationAdInfo> advertisementList )
    {
        this.advertisementList = advertisementList;
    }

    @Override
    public String toString() {
        return "RespondCirculationAdList{" +
                "advertisementList=" + advertisementList +
                '}';
    }
}
