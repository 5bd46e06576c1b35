package com.brirefen.mengkatt.viewstate;

/**
 * 网络状态视图
 */

public enum ViewState {
    /**
     * Connecting and ConnectChange have no fragment in FragmentStateManager.
     */
    DisConnect,//断网
    Connect,//网络可用
    ConnectChange,//网络切换
    Start,//空白屏幕
    Loading,//加载中
    Connecting,//重新连接中
    Fail,//失败
    Success,//成功
    NoData,//无数据
}
