// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how LocationClient
// locates. The stand-in uses the scan span and whether an address is wanted; mode and coordinate
// type are taken as given (the fix comes from settings).
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
