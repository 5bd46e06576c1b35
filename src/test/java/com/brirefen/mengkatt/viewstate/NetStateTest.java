/*
 * Checks how screens react to connectivity broadcasts. A screen opened offline shows the
 * disconnected state and sends no request until the network returns. A failed first load shows the
 * fail or no-data state and reloads when the network comes back. A destroyed screen stops
 * reacting. network sets Wi-Fi up or down and broadcasts the change, and shown returns whichever
 * fragment sits in the state_fragment container.
 */
package com.brirefen.mengkatt.viewstate;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.BoutiqueAppActivity;
import com.brirefen.mengkatt.activity.DailyRecommendActivity;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.viewstate.fragment.DisConnectFragMent;
import com.brirefen.mengkatt.viewstate.fragment.FailFragMent;
import com.brirefen.mengkatt.viewstate.fragment.LoadingFragment;
import com.brirefen.mengkatt.viewstate.fragment.NoDataFragMent;
import com.brirefen.mengkatt.viewstate.fragment.SuccessFragMent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInRunner;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class NetStateTest {

    @Test
    public void aScreenOpenedOfflineShowsDisconnectedThenLoadsWhenTheNetworkComesBack() {
        BaseApplication app = HomeStart.run();
        StandInServer server = StandInRunner.server();
        network(app, false);
        // NetStateHelper.connected follows the broadcast just sent.
        assertFalse(NetStateHelper.connected);
        int requests = server.count("clientQueryProductRecommendList");

        DailyRecommendActivity screen = Robolectric.buildActivity(DailyRecommendActivity.class).setup().get();
        // Idling 700 ms passes the load delay, yet no request is sent while offline.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertTrue(shown(screen) instanceof DisConnectFragMent);
        assertEquals(requests, server.count("clientQueryProductRecommendList"));

        network(app, true);
        assertTrue(NetStateHelper.connected);
        // Reconnecting switches straight to the loading state. About 600 ms later the page
        // succeeds after exactly one request.
        assertTrue(shown(screen) instanceof LoadingFragment);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Waits.until(() -> shown(screen) instanceof SuccessFragMent);
        assertEquals(requests + 1, server.count("clientQueryProductRecommendList"));
    }

    @Test
    public void aFailedFirstLoadShowsFailOrNoDataThenReloadsWhenTheNetworkComesBack() {
        BaseApplication app = HomeStart.run();
        StandInServer server = StandInRunner.server();
        DailyRecommendActivity daily;
        BoutiqueAppActivity boutique;
        // The server is paused before both screens are built, so both first loads fail. The daily
        // screen then shows the fail state and the boutique screen the no-data state.
        server.pause();
        try {
            daily = Robolectric.buildActivity(DailyRecommendActivity.class).setup().get();
            boutique = Robolectric.buildActivity(BoutiqueAppActivity.class).setup().get();
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            Waits.until(() -> shown(daily) instanceof FailFragMent && shown(boutique) instanceof NoDataFragMent);
        } finally {
            server.resume();
        }

        // Going offline first makes the next broadcast a change back to connected, which moves
        // both screens to loading.
        network(app, false);
        network(app, true);
        assertTrue(shown(daily) instanceof LoadingFragment);
        assertTrue(shown(boutique) instanceof LoadingFragment);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Waits.until(() -> shown(daily) instanceof SuccessFragMent && shown(boutique) instanceof SuccessFragMent);
        ListView apps = (ListView) boutique.findViewById(R.id.botique_app_app_download_list);
        // The boutique list shows the two apps returned.
        assertEquals(2, apps.getAdapter().getCount());
    }

    @Test
    public void aDestroyedScreenNoLongerActsOnNetworkChanges() {
        BaseApplication app = HomeStart.run();
        network(app, true);
        // Measures how many toasts one disconnect shows without the daily screen. After the daily
        // screen is built and destroyed, a second disconnect must show the same number.
        int before = ShadowToast.shownToastCount();
        network(app, false);
        int toasts = ShadowToast.shownToastCount() - before;
        network(app, true);
        Robolectric.buildActivity(DailyRecommendActivity.class).setup().destroy();
        before = ShadowToast.shownToastCount();
        network(app, false);
        assertEquals(toasts, ShadowToast.shownToastCount() - before);
    }

    private static Fragment shown(FragmentActivity screen) {
        // Returns the fragment currently in the state container, which tells which state the
        // screen shows.
        return screen.getSupportFragmentManager().findFragmentById(R.id.state_fragment);
    }

    /** Wi-Fi comes or goes, and the system broadcasts the change. */
    private static void network(Context context, boolean connected) {
        // Wi-Fi is set connected or disconnected and mobile is always disconnected. The active
        // network is Wi-Fi or null. CONNECTIVITY_ACTION is then broadcast, and the main looper is
        // idled so receivers run before the call returns.
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        manager.setActiveNetworkInfo(connected ? wifi : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
