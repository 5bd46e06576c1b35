/*
 * Plain in-memory holder for one copy job: a save path, a detail id, a chartlet type, an
 * encryption flag and a flag marking the last of several copied elements. It has no persistence
 * annotations.
 */
package com.brirefen.mengkatt.bean;

public class CopyInfo {

    /**
     * The fields are package-private, so code in this package can set them without the setters;
     * toString prints all five.
     */
    String savePath;
    String detailId;
    String chartletType;
    boolean isEncrypt;
    boolean isLastElement;//是否拷贝多个元素中的最后一个元素

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getChartletType() {
        return chartletType;
    }

    public void setChartletType(String chartletType) {
        this.chartletType = chartletType;
    }

    public boolean isLastElement() {
        return isLastElement;
    }

    public void setLastElement(boolean lastElement) {
        isLastElement = lastElement;
    }

    @Override
    public String toString() {
        return "CopyInfo [savePath=" + savePath + ", isEncrypt=" + isEncrypt +
                ", detailId=" + detailId + ", chartletType=" + chartletType +
                ", isLastElement=" + isLastElement + "]";
    }
}
