/*
 * Response carrying one logo-display flag, with accessors and a toString.
 */
package com.brirefen.mengkatt.http.bean.respond;

/**
 * 是否显示软件logo接口返回数据实体类
 */
public class RespondLogoState
{
    /**
     * A String, unlike the int in RespondADState, so 0 and 1 are held as text, and it is null
     * until set.
     */
    private String isShowLogo; //0代表不显示，1代表显示

    public String getIsShowLogo()
    {
        return isShowLogo;
    }

    public void setIsShowLogo( String isShowLogo )
    {
        this.isShowLogo = isShowLogo;
    }

    @Override
    public String toString()
    {
        return "RespondLogoState{" +
               "isShowLogo='" + isShowLogo + '\'' +
               '}';
    }
}
