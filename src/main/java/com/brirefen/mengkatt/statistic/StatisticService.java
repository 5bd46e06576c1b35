package com.brirefen.mengkatt.statistic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * Runs TimerAction's statistics reports every few seconds for as long as the service lives.
 */
public class StatisticService extends Service {
    /**
     * Five seconds between runs; TimerAction measures foreground time in whole seconds.
     */
    private static final long PERIOD = 5 * 1000;
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timer.schedule(new TimerAction(), PERIOD, PERIOD);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        timer = null;
        super.onDestroy();
    }
}
