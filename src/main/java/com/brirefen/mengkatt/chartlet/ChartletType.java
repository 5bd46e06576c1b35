package com.brirefen.mengkatt.chartlet;

/**
 * 贴图的类型
 */
public enum ChartletType {

    /**
     * The constant decides which of the manager's four maps holds a chartlet.
     */
    PIC, // 图片贴图
    DIALOG, // 气泡贴图
    MOOD, //心情贴图，一般是文字
    POSITION, //位置贴图
}
