/*
 * Holds the uninstall flag from a response as an int, which is 0 until it is set; toString prints
 * it.
 */
package com.brirefen.mengkatt.http.bean.respond;

/**
 * 获取卸载标记
 */
public class RespondUninstall
{

    private int uninstallFlag;

    public int getUninstallFlag()
    {
        return uninstallFlag;
    }

    public void setUninstallFlag(int uninstallFlag)
    {
        this.uninstallFlag = uninstallFlag;
    }

    @Override
    public String toString()
    {
        return "ClientUninstallRes [uninstallFlag=" + uninstallFlag + "]";
    }

}
