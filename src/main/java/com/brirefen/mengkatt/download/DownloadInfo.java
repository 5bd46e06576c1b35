package com.brirefen.mengkatt.download;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One download kept by DownloadManager: what is fetched, where it goes, how far it got. Stored
 * in the download_info table so the list survives a restart.
 */
@Table(name = "download_info")
public class DownloadInfo {

	long id;

	/**
	 * Caller's key, e.g. "apk" + app id, used by DownloadManager.getDownloadInfoByProductId.
	 */
	@Column(column = "product_id")
	String productId;

	@Column(column = "download_url")
	String downloadUrl;

	@Column(column = "file_name")
	String fileName;

	@Column(column = "file_save_path")
	String fileSavePath;

	/**
	 * Bytes received so far and the whole length; 0 while the length is unknown.
	 */
	@Column(column = "progress")
	long progress;

	@Column(column = "file_length")
	long fileLength;

	@Column(column = "auto_resume")
	boolean autoResume;

	@Column(column = "auto_rename")
	boolean autoRename;

	/**
	 * Ordinal of the HttpHandler.State, stored as a number.
	 */
	@Column(column = "state")
	int state;

	/**
	 * The running request; null for a download loaded from the table and not resumed yet.
	 */
	@Transient
	HttpHandler<File> handler;

	public HttpHandler.State getState() {
		return HttpHandler.State.values()[state];
	}

	public void setState(HttpHandler.State state) {
		this.state = state.ordinal();
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public long getFileLength() {
		return fileLength;
	}
}
