/*
 * Response wrapping a list of side-menu ads, with accessors and a toString.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.MenuAdInfo;

import java.util.List;

/**
 * 分页获取侧边栏广告列表接口返回数据实体类
 */
public class RespondMenuAdList
{
    /**
     * Null until it is set, and the getter returns this same list, so a caller's edits reach this
     * object.
     */
    private List<MenuAdInfo> advertisementList;

    public List<MenuAdInfo> getAdvertisementList()
    {
        return advertisementList;
    }

    public void setAdvertisementList( List<MenuAdInfo> advertisementList )
    {
        this.advertisementList = advertisementList;
    }

    @Override
    public String toString() {
        return "RespondMenuAdList{" +
                "advertisementList=" + advertisementList +
                '}';
    }
}
