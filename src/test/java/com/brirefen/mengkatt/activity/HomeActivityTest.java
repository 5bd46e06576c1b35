/*
 * Checks the home screen once it is past its signing-key check. It shows and stores the server's
 * menu ad, each menu item and header button opens its screen, and back must be pressed twice to
 * exit. The static pastTheCheck helper builds such a home screen and is shared with HomeGuideTest.
 * The tap helper sends touches through the root layout, so a touch reaches an item the way a real
 * touch would.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.MenuAdInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.DeviceUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.lidroid.xutils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeStoresAndShowsTheMenuAdsItsItemsStartTheirScreensAndBackTwiceExits() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.put("isMenuAd", true);          // as the splash stored the server's ad flags
        prefs.put("isDiscoveryAd", true);
        prefs.put(Constant.SharedPrefer.saveVersion, DeviceUtils.getVersionCode()); // guide already seen
        // Prefs are written before the activity is built because pastTheCheck reads the menu-ad
        // flag and the stored version while it builds the screen.
        HomeActivity home = pastTheCheck();

        // Index 5 is the ad slot; indexes 0 to 4 are the five screen entries checked in the loop
        // below.
        View adSlot = home.menuViews.get(5);
        ImageView adImage = adSlot.findViewById(R.id.home_layout_image_anim_icon);
        // The ad image loads asynchronously, so the test polls rather than asserting once.
        Waits.until(() -> adImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) adImage.getDrawable()).getBitmap().getWidth() == 128); // the server's menu-1.png
        assertEquals(View.VISIBLE, adSlot.getVisibility());
        // The shown ad is also persisted: exactly one MenuAdInfo row, with advertisement id 2.
        List<MenuAdInfo> stored = BaseApplication.db.findAll(MenuAdInfo.class);
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getAdvertisementId());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the menu is laid out

        // Entries follow the order of menuViews 0 to 4; the album screen appears twice.
        String[] screens = {CameraActivity.class.getName(), AlbumActivity.class.getName(),
                MaterialDownloadActivity.class.getName(), AlbumActivity.class.getName(),
                PersonalCenterActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            tap(home, home.menuViews.get(i));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i], started.getComponent().getClassName());
            // Both album entries start AlbumActivity and differ only in the extra: i == 1 expects
            // isPicLibBtn true, and i == 3 expects false.
            if (i == 1 || i == 3) {
                assertEquals(i == 1, started.getBooleanExtra("isPicLibBtn", false));
            }
        }
        home.findViewById(R.id.home_iv_boutique_app).performClick();
        assertEquals(BoutiqueAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.main_ib_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the exit toast; the second, made right after, finishes
        // the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.press_again_exit_the_app), Ui.toast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * HomeActivity: its signing-key check stops onCreate, so this goes on the way onCreate does
     * past it (views, net state, download service, menu-ad flag, menu, guide or content).
     */
    static HomeActivity pastTheCheck() throws Exception {
        // setup() runs onCreate, which returns at the check, so the remaining onCreate steps are
        // repeated by hand below in the same order.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setContentView(R.layout.activity_home);
        ViewUtils.inject(home);
        // The app field is assigned first because checkDownloadService is called through it two
        // lines later.
        home.app = (BaseApplication) home.getApplication();
        NetStateHelper.registerReceiver2(home.getApplicationContext());
        NetStateHelper.refreshNetState(home.getApplicationContext());
        home.app.checkDownloadService(home.getApplicationContext());
        // The menu-ad flag is read from prefs before the private steps run, so the menu they build
        // includes or leaves out the ad slot.
        home.hasMenuAd = PrefsManager.getInstance().getBoolean("isMenuAd");
        // initViews and showGuideOrContent are private and take no arguments, so they are called
        // reflectively after setAccessible; a rename surfaces as NoSuchMethodException.
        for (String step : new String[] {"initViews", "showGuideOrContent"}) {
            Method method = HomeActivity.class.getDeclaredMethod(step);
            method.setAccessible(true);
            method.invoke(home);
        }
        return home;
    }

    /** A finger put down and lifted on Home's root layout, at the middle of the item's part on screen. */
    private static void tap(HomeActivity home, View item) {
        View root = home.findViewById(R.id.home_relative_layout);
        // x is the midpoint of the part of the item inside the root's width. For an item at x =
        // -40 with width 200 and a root 1080 wide, that gives (0 + 160) / 2 = 80. y is the item's
        // vertical centre without clipping.
        float x = (Math.max(item.getX(), 0) + Math.min(item.getX() + item.getWidth(), root.getWidth())) / 2;
        Ui.tap(root, x, item.getY() + item.getHeight() / 2f);
    }
}
