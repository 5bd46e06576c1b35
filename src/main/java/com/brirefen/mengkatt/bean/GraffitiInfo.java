/*
 * Maps one graffiti brush material to tb_graffiti_info: the brush type, an icon, the bitmap uri,
 * and two flags for whether the material is encrypted and whether it is local. Each field is a
 * stored column, and every accessor reads or writes its field with no checks.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 涂鸦实体类
 */
@Table(name = "tb_graffiti_info")
public class GraffitiInfo extends EntityBase {

	/**
	 * 画笔类型
	 */
	@Column(column = "scrawl_type")
	private String scrawlType;

	/**
	 * 图标
	 */
	@Column(column = "icon")
	private String icon;

	/**
	 * 位图的uri
	 */
	@Column(column = "scrawl_bitmap_uri")
	private String scrawlBitmapUri;

	/**
	 * 是否加密
	 */
	@Column(column = "is_encrypt")
	private boolean isEncrypt;
	
	public boolean isEncrypt() {
		return isEncrypt;
	}

	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt= isEncrypt;
	}
	
	/**
	 * 是否是本地素材
	 */
	@Column(column = "is_local")
	private boolean isLocal;
	
	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public String getScrawlType() {
		return scrawlType;
	}

	public void setScrawlType(String scrawlType) {
		this.scrawlType = scrawlType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getScrawlBitmapUri() {
		return scrawlBitmapUri;
	}

	public void setScrawlBitmapUri(String scrawlBitmapUri) {
		this.scrawlBitmapUri = scrawlBitmapUri;
	}

	/**
	 * Empty no-arg constructor; the flags start false and the Strings start null.
	 */
	public GraffitiInfo() {

	}
	
	@Override
	public String toString() {
		// isLocal is not printed, and the bitmap uri appears under the label scrawlbitmap.
		return "GraffitiInfo [scrawlType=" + scrawlType + ", icon=" + icon + ", scrawlbitmap=" + scrawlBitmapUri+",isEncrypt="+isEncrypt+ "]";
	}

}
