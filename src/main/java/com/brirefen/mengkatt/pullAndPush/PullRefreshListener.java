/*
 * Callbacks for a pull-down refresh and a pull-up load-more, each receiving a PullToRefreshLayout.
 */
package com.brirefen.mengkatt.pullAndPush;

/**
 * 当前页面的刷新和加载更多的回调
 */
public interface PullRefreshListener {
    public void onRefresh(PullToRefreshLayout paramPullToRefreshLayout);
    public void onLoadMore(PullToRefreshLayout paramPullToRefreshLayout);
}
