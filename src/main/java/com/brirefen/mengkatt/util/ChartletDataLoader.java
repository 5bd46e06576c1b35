package com.brirefen.mengkatt.util;

/**
 * The sticker list loader under the name the expression tab uses; it is ChartletManager
 * (loadChartlets(type, groupNames, pages)).
 */
public class ChartletDataLoader extends ChartletManager {
}
