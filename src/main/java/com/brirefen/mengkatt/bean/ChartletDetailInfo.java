/*
 * Describes one chartlet item for the xUtils table tb_chartlet_detail_info and for Java
 * serialization. Its columns hold the item and group ids, a URL, a type string, integer flags for
 * dragging, rotation and drawing, and whether the path is local. memoryCacheKey is transient and
 * stays in memory only. The class has an accessor pair per field and no behaviour of its own.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

@Table(name = "tb_chartlet_detail_info")
public class ChartletDetailInfo extends EntityBase implements Serializable{

    /**
     * Serialized instances stay readable only while this value is unchanged; changing it makes
     * earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @Column(column = "chartlet_detail_id")
    private String chartletDetailId;
    @Column(column = "chartlet_group_id")
    private String chartletGroupId;
    //标识是否可以拖动
    @Column(column = "is_drag")
    private int isDrag;
    //标识是否可以旋转
    @Column(column = "is_gyrate")
    private int isGyrate;
    @Column(column = "chartlet_detail_url")
    private String chartletDetailUrl;
    @Column(column = "chartlet_type")
    private String chartletType;

    //是否可以画板
    @Column(column = "is_draw")
    private int isDraw;

    @Column(column = "is_local_path")
    private boolean isLocalPath;
    private boolean isEncrypt;
    @Transient
    private String memoryCacheKey;

    public String getMemoryCacheKey() {
        return memoryCacheKey;
    }

    public void setMemoryCacheKey(String memoryCacheKey) {
        this.memoryCacheKey = memoryCacheKey;
    }

    public boolean isLocalPath() {
        return isLocalPath;
    }

    public void setLocalPath(boolean localPath) {
        isLocalPath = localPath;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public String getChartletDetailId() {

        return chartletDetailId;
    }

    public void setChartletDetailId(String chartletDetailId) {

        this.chartletDetailId = chartletDetailId;
    }

    public String getChartletGroupId() {

        return chartletGroupId;
    }

    public void setChartletGroupId(String chartletGroupId) {

        this.chartletGroupId = chartletGroupId;
    }

    public int getIsDrag() {

        return isDrag;
    }

    public void setIsDrag(int isDrag) {

        this.isDrag = isDrag;
    }

    public int getIsGyrate() {

        return isGyrate;
    }

    public void setIsGyrate(int isGyrate) {

        this.isGyrate = isGyrate;
    }

    public String getChartletDetailUrl() {

        return chartletDetailUrl;
    }

    public void setChartletDetailUrl(String chartletDetailUrl) {
        this.chartletDetailUrl = chartletDetailUrl;
    }

    public String getChartletType() {
        return chartletType;
    }

    public void setChartletType(String chartletType) {
        this.chartletType = chartletType;
    }

    public int getIsDraw() {
        return isDraw;
    }

    public void setIsDraw(int isDraw) {
        this.isDraw = isDraw;
    }

    /**
     * Leaves out isLocalPath, isEncrypt and memoryCacheKey.
     */
    @Override
    public String toString() {
        return "ChartletDetailInfo [chartletDetailId=" + chartletDetailId
                + ", chartletGroupId=" + chartletGroupId + ", isDrag=" + isDrag
                + ", isGyrate=" + isGyrate + ", chartletDetailUrl="
                + chartletDetailUrl + ", chartletTyp=" + chartletType + ", isDraw=" + isDraw + "]";
    }
}
