/*
 * Callbacks reporting a version check: update needed, no update, and follow-up work afterwards.
 */
package com.brirefen.mengkatt.interfaces;

public interface ICheckVersionAction {
	
	/**
	 * 需要更新软件，执行更新操作
	 */
	public void needUpdate();
	
	/**
	 * 不需要更新软件
	 */
	public void noUpdate();
	
	/**
	 * 检测完软件版本后，需要进行的任务
	 */
	public void afterCheckVersion();
	
}
