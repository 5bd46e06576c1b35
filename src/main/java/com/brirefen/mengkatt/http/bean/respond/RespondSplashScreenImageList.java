/*
 * Holds the splash screen advertisement list from a response; getSplashScreenList and
 * setSplashScreenList read and write the advertisementList field, and toString prints that list.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.SplashADInfo;

import java.util.List;

public class RespondSplashScreenImageList {

    private List<SplashADInfo> advertisementList;

    public List<SplashADInfo> getSplashScreenList() {
        return advertisementList;
    }

    public void setSplashScreenList(List<SplashADInfo> advertisementList) {
        this.advertisementList = advertisementList;
    }

    @Override
    public String toString() {
        return "RespondSplashScreenImageList [advertisementList=" + advertisementList
                + "]";
    }

}
