/*
 * Response holding six int ad and logo flags, each behind a getter and setter, and a toString that
 * prints all six in declaration order.
 */
package com.brirefen.mengkatt.http.bean.respond;

/**
 * 获取所有广告状态接口返回数据实体类
 */
public class RespondADState
{
    /**
     * The fields are package-private ints with no initializer, so any flag that is never set stays
     * 0, and nothing here checks the range of values.
     */
    int             isSDKAdvertisement; 
    int             isMenuAd;            //菜单列表广告状态
    int             isSplashScreenAd;    //开机广告状态
    int             isCirculationAd;    //流转广告状态
    int             isDiscoveryAd;        //发现列表广告状态
    /**
     * An int here, while RespondLogoState holds isShowLogo as a String, so the two cannot be
     * compared directly.
     */
    int   			isShowLogo;
    
   
    /**
     * The accessors pass the int in and out without checks, so any value, including a negative
     * one, is kept as given.
     */
    public int getIsSDKAdvertisement()
    {
        return isSDKAdvertisement;
    }

    public void setIsSDKAdvertisement( int isSDKAdvertisement )
    {
        this.isSDKAdvertisement = isSDKAdvertisement;
    }

    public int getIsMenuAd()
    {
        return isMenuAd;
    }

    public void setIsMenuAd( int isMenuAd )
    {
        this.isMenuAd = isMenuAd;
    }

    public int getIsSplashScreenAd()
    {
        return isSplashScreenAd;
    }

    public void setIsSplashScreenAd( int isSplashScreenAd )
    {
        this.isSplashScreenAd = isSplashScreenAd;
    }

    public int getIsCirculationAd()
    {
        return isCirculationAd;
    }

    public void setIsCirculationAd( int isCirculationAd )
    {
        this.isCirculationAd = isCirculationAd;
    }

    public int getIsDiscoveryAd()
    {
        return isDiscoveryAd;
    }

    public void setIsDiscoveryAd( int isDiscoveryAd )
    {
        this.isDiscoveryAd = isDiscoveryAd;
    }


    public int getIsShowLogo()
    {
        return isShowLogo;
    }

    public void setIsShowLogo( int isShowLogo )
    {
        this.isShowLogo = isShowLogo;
    }

    @Override
    public String toString()
    {
        return "RespondADState{" +
               "isSDKAdvertisement=" + isSDKAdvertisement +
               ", isMenuAd=" + isMenuAd +
               ", isSplashScreenAd=" + isSplashScreenAd +
               ", isCirculationAd=" + isCirculationAd +
               ", isDiscoveryAd=" + isDiscoveryAd +
               ", isShowLogo=" + isShowLogo +
               '}';
    }

}
