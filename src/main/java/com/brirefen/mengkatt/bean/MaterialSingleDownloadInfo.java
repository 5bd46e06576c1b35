package com.brirefen.mengkatt.bean;

/**
 * The same download info under the name the store adapters use.
 */
public class MaterialSingleDownloadInfo extends SingleMaterialDownloadInfo {
}
