// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiSearch), a place search server:
// searches the place list in stubs (Places) for places whose name or address contains the keyword
// within the radius of the centre, nearest first, and gives the asked page to the listener on the
// main Looper. After destroy() a search throws IllegalStateException.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (destroyed) {
            throw new IllegalStateException("PoiSearch is destroyed");
        }
        List<Places.Place> found = new ArrayList<Places.Place>();
        String keyword = option.keyword.toLowerCase(Locale.ROOT);
        for (Places.Place place : Places.all()) {
            boolean matches = place.name.toLowerCase(Locale.ROOT).contains(keyword)
                    || place.address.toLowerCase(Locale.ROOT).contains(keyword);
            if (matches && place.distanceTo(option.location.latitude, option.location.longitude) <= option.radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                return Double.compare(a.distanceTo(option.location.latitude, option.location.longitude),
                        b.distanceTo(option.location.latitude, option.location.longitude));
            }
        });
        final PoiResult result = new PoiResult();
        result.pois = new ArrayList<PoiInfo>();
        int from = option.pageNum * option.pageCapacity;
        for (int i = from; i >= 0 && i < found.size() && i < from + option.pageCapacity; i++) {
            PoiInfo info = new PoiInfo();
            info.name = found.get(i).name;
            info.address = found.get(i).address;
            result.pois.add(info);
        }
        result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        // Always true in this stub, whereas Baidu's PoiSearch searches online and returns false
        // when it cannot start the search.
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
