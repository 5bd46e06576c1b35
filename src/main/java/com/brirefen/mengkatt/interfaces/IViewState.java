package com.brirefen.mengkatt.interfaces;

/**
 * view的各种状态(包括有数据，无数据，加载中，失败等)
 */
public interface IViewState {

	/** 开始 */
	void start();

	/**
	 * Called when the network is lost; connect is called when it returns.
	 */
	void disConnect();

	void connect();

	/**
	 * 连接中
	 */
	void connecting();

	/** 加载中 */
	void loading();

	/**加载成功*/
	void success();
	
	/**操作失败*/
	void fail();
	
	/**无数据*/
	void noData();

	/** 网络环境变化 */
	void connectChange();
}
