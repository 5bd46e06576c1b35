// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener): the
// app's listener for place searches.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
