package com.brirefen.mengkatt.store;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestLogin;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

/**
 * Test steps shared by the store tests: what earlier screens leave behind (a signed-in user in
 * the prefs, the net state Home reads) and a finger pulling a view.
 */
public final class StoreSteps {

    private StoreSteps() {
    }

    /** Signs a new account in at the server (clientLogin) and keeps its id as the app's login does. */
    public static int signIn(String platformKey) {
        RequestLogin login = new RequestLogin();
        login.setPlatformName("01");
        login.setPlatformKey(platformKey);
        String[] reply = new String[1];
        new HttpRequests(new HttpCallback2() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }
        }).clientLogin(login);
        Waits.until(() -> reply[0] != null);
        int userId = JsonParser.parseString(reply[0]).getAsJsonObject().getAsJsonObject("resultVO").get("resultObj").getAsInt();
        PrefsManager.getInstance().putInt("UserId", userId);
        BaseApplication.baseInstance().initLoginParams();
        return userId;
    }

    /** The network state Home records at its start. */
    public static void networkAsHomeLeftIt() {
        NetStateHelper.registerReceiver2(RuntimeEnvironment.getApplication());
        NetStateHelper.refreshNetState(RuntimeEnvironment.getApplication());
    }

    /** The view with this id that is on screen (hidden tabs hold views with the same ids). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return (T) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast shown (the app's toasts carry their own view). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(com.brirefen.mengkatt.R.id.toast_content)).getText().toString();
    }

    /** A finger dragging down (dy > 0) or up (dy < 0) over the view, in steps. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
