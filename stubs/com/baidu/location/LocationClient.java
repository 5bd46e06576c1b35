// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), a location device. Once
// started it gives a fix on the main Looper, then again every scan span (1 s or more) until stopped.
// The fix comes from system properties mengkatt.location.lat, .lng, .province, .city, .district,
// .citycode, .address (defaults: central Beijing); mengkatt.location.fail=true gives failed fixes.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            deliverFix();
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fixTask);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation();
        if (!Boolean.getBoolean("mengkatt.location.fail")) {
            location.latitude = Double.parseDouble(System.getProperty("mengkatt.location.lat", "39.9087"));
            location.longitude = Double.parseDouble(System.getProperty("mengkatt.location.lng", "116.3975"));
            if (option.needAddress) {
                location.province = System.getProperty("mengkatt.location.province", "北京市");
                location.city = System.getProperty("mengkatt.location.city", "北京市");
                location.district = System.getProperty("mengkatt.location.district", "东城区");
                location.cityCode = System.getProperty("mengkatt.location.citycode", "131");
                location.addrStr = System.getProperty("mengkatt.location.address", "北京市东城区东长安街");
            }
        }
        // Scheduled before the listeners run, so a stop() from a listener cancels it.
        if (option.scanSpan >= 1000) {
            handler.postDelayed(fixTask, option.scanSpan);
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
