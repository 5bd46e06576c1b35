// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug.OnGetSuggestionResultListener): the
// app's listener for place-name suggestions.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
