/*
 * Reruns the group request in "init" mode with no extra argument; it is meant to be posted as a
 * delayed retry on the all-chartlets fragment.
 */
package com.brirefen.mengkatt.activity.fragment;

/**
 * 以初始模式重新请求列表
 */
class ChartletAllRetryTask implements Runnable {

    final MaterialDownloadTabChartletFragmentToAll fragment;

    ChartletAllRetryTask(MaterialDownloadTabChartletFragmentToAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestGroups("init", null);
    }
}
