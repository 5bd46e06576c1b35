/*
 * Describes one chartlet group for the xUtils table tb_chartlet_group_info and for Java
 * serialization. Only the group id, name, creation time, effect diagram URL and userId are
 * columns; the score, the poster and review URLs, the flags and the download progress fields are
 * @Transient and live only in memory. userId starts at -1, the same default DatabaseUpgrader gives
 * the user_id column it adds to older tables, so new objects and upgraded rows agree on -1. Two
 * accessor pairs at the end are second names for the progress fields.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

@Table(name = "tb_chartlet_group_info")
public class ChartletGroupInfo extends EntityBase implements Serializable {

    /**
     * As with the detail class, changing this value stops earlier serialized groups from loading.
     */
    private static final long serialVersionUID = 1L;

    @Column(column = "chartlet_group_id")
    private String chartletGroupId;
    @Column(column = "group_name")
    private String groupName;
    @Column(column = "create_time")
    private String createTime;
    @Transient
    private String groupScore;
    @Transient
    private String groupPosterUrl;
    @Column(column = "group_effect_diagram_url")
    private String groupEffectDiagramUrl;
    /**
     * recommendFlag is an int, while isHave and isVip below are strings; their values are set
     * elsewhere and are not interpreted in this class.
     */
    @Transient
    private int recommendFlag;
    @Transient
    private String isHave;
    @Transient
    private String isVip;
    @Transient
    private boolean isDownload;
    @Transient
    private int currentPosition;
    @Transient
    private String groupReviewUrl;
    /**
     * currentProgress and progressMax also back getDownloadProgress and getGroupPicCount at the
     * end of the class.
     */
    @Transient
    private int currentProgress;
    @Transient
    private int progressMax;

    //贴图下载的类型
    @Transient
    private int chartletDownloadType;

    @Column(column = "user_id")
    private int userId = -1;  //贴图组所属用户

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getChartletDownloadType() {
        return chartletDownloadType;
    }

    public void setChartletDownloadType(int chartletDownloadType) {
        this.chartletDownloadType = chartletDownloadType;
    }

    public int getProgressMax() {

        return progressMax;
    }

    public void setProgressMax(int progressMax) {

        this.progressMax = progressMax;
    }

    public int getCurrentProgress() {

        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {

        this.currentProgress = currentProgress;
    }

    public String getGroupReviewUrl() {

        return groupReviewUrl;
    }

    public void setGroupReviewUrl(String groupReviewUrl) {

        this.groupReviewUrl = groupReviewUrl;
    }

    public int getCurrentPosition() {

        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {

        this.currentPosition = currentPosition;
    }

    public boolean isDownload() {

        return isDownload;
    }

    public void setDownload(boolean isDownload) {

        this.isDownload = isDownload;
    }

    public String getCreateTime() {

        return createTime;
    }

    public void setCreateTime(String createTime) {

        this.createTime = createTime;
    }

    public String getChartletGroupId() {

        return chartletGroupId;
    }

    public void setChartletGroupId(String chartletGroupId) {

        this.chartletGroupId = chartletGroupId;
    }

    public String getGroupName() {

        return groupName;
    }

    public void setGroupName(String groupName) {

        this.groupName = groupName;
    }

    public String getGroupScore() {

        return groupScore;
    }

    public void setGroupScore(String groupScore) {
        this.groupScore = groupScore;
    }

    public String getGroupPosterUrl() {
        return groupPosterUrl;
    }

    public void setGroupPosterUrl(String groupPosterUrl) {

        this.groupPosterUrl = groupPosterUrl;
    }

    public String getGroupEffectDiagramUrl() {

        return groupEffectDiagramUrl;
    }

    public void setGroupEffectDiagramUrl(String groupEffectDiagramUrl) {

        this.groupEffectDiagramUrl = groupEffectDiagramUrl;
    }

    public int getRecommendFlag() {

        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {

        this.recommendFlag = recommendFlag;
    }

    public String getIsHave() {

        return isHave;
    }

    public void setIsHave(String isHave) {

        this.isHave = isHave;
    }

    public String getIsVip() {

        return isVip;
    }

    public void setIsVip(String isVip) {

        this.isVip = isVip;
    }

    /**
     * Prints every field, with string values in single quotes.
     */
    @Override
    public String toString() {
        return "ChartletGroupInfo{" +
                "chartletGroupId='" + chartletGroupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", groupScore='" + groupScore + '\'' +
                ", groupPosterUrl='" + groupPosterUrl + '\'' +
                ", groupEffectDiagramUrl='" + groupEffectDiagramUrl + '\'' +
                ", recommendFlag=" + recommendFlag +
                ", isHave='" + isHave + '\'' +
                ", isVip='" + isVip + '\'' +
                ", isDownload=" + isDownload +
                ", currentPosition=" + currentPosition +
                ", groupReviewUrl='" + groupReviewUrl + '\'' +
                ", currentProgress=" + currentProgress +
                ", progressMax=" + progressMax +
                ", chartletDownloadType=" + chartletDownloadType +
                ", userId=" + userId +
                '}';
    }

    /** The older name of currentProgress. */
    public int getDownloadProgress() {
        return currentProgress;
    }

    /**
     * Writes the same field as setCurrentProgress; for example, setDownloadProgress(40) makes
     * getCurrentProgress() return 40.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.currentProgress = downloadProgress;
    }

    /** The older name of progressMax: the number of pictures to download. */
    public int getGroupPicCount() {
        return progressMax;
    }

    /**
     * Writes the same field as setProgressMax; for example, setGroupPicCount(12) makes
     * getProgressMax() return 12.
     */
    public void setGroupPicCount(int groupPicCount) {
        this.progressMax = groupPicCount;
    }
}
