/*
 * Exercises the sticker-pack store list against the test server. It covers the first load, paging
 * by pulling up, the no-more-content toast, the scroll-to-top button, pull-down refresh, the VIP
 * entry, and opening a pack from the list and from the banner. A second test makes the first list
 * request fail and retries it by pulling down. Timing is driven by idling the main looper past the
 * delays the screen uses, and each asynchronous result is awaited with Waits.until before it is
 * asserted.
 */
package com.brirefen.mengkatt.store;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.ChartletDetailActivity;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.activity.PayActivity;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import android.support.v4.view.ViewPager;
import com.brirefen.mengkatt.pullAndPush.PullToRefreshLayout;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class MaterialStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stickerPacksPageVipBannerAdsAndOpenAPack() {
        Accounts.signIn("store-a");
        HomeStart.run();
        PrefsManager.getInstance().putBoolean("isCirculationAd", true);
        // The ad-click count is taken before any banner tap, so the final check expects exactly
        // one new click record.
        int adClicks = StandInRunner.server().count("clientRecordClickAdvertisement");

        ActivityController<MaterialDownloadActivity> store = Robolectric.buildActivity(MaterialDownloadActivity.class).setup().visible();
        MaterialDownloadActivity activity = store.get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the list's first load waits 500 ms
        ListView list = activity.findViewById(R.id.content_view);
        // Three rows means the header plus one page of two packs.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // header + one page of 2
        // The loading image is gone from the hierarchy, so findViewById returns null.
        assertNull(activity.findViewById(R.id.data_iv_loading)); // the loading state gave way to the list
        TextView price = activity.findViewById(R.id.tv_vip_price_prompt);
        assertTrue(price.getText().toString().contains("12"));

        PullToRefreshLayout refresh = activity.findViewById(R.id.refresh_view);
        // A negative distance pulls up for the next page, and one more pack arrives (count 4). The
        // second pull up has nothing more to load and shows the noMoreContent toast.
        Ui.pull(refresh, -600);
        Waits.until(() -> list.getAdapter().getCount() == 4);
        // The looper is idled so the footer settles before the next pull starts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the footer slides away
        Ui.pull(refresh, -600);
        Waits.until(() -> activity.getString(R.string.noMoreContent).equals(Ui.toast()));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Selecting row 3 scrolls away from the top, which makes the scroll-top button visible.
        // Tapping it returns the first visible position to 0 within 300 ms.
        list.setSelection(3);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View toTop = activity.findViewById(R.id.material_fragment_iv_scroll_top);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, list.getFirstVisiblePosition());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // back at the top, pull down
        int lists = StandInRunner.server().count("clientQueryChartletGroupList");
        // A positive distance pulls down. It must send exactly one more list request, and the
        // parameters of that request include "refresh".
        Ui.pull(refresh, 600);
        Waits.until(() -> StandInRunner.server().count("clientQueryChartletGroupList") == lists + 1);
        assertTrue(Accounts.lastParams("clientQueryChartletGroupList").contains("\"refresh\""));

        activity.findViewById(R.id.linear_vip_show_layout).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Position 1 is the first pack after the header, pack 101.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ChartletDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", ((ChartletGroupInfo) detail.getSerializableExtra("chartletGroupInfo")).getChartletGroupId());

        ViewPager banner = activity.findViewById(R.id.viewPager);
        // The banner has two pages. Tapping the first opens pack 102 and also records one ad click
        // on the server.
        Waits.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        banner.getChildAt(0).findViewById(R.id.temp_viewpager_item_imageView).performClick();
        detail = shadowOf(app).getNextStartedActivity();
        assertEquals("102", ((ChartletGroupInfo) detail.getSerializableExtra("chartletGroupInfo")).getChartletGroupId());
        Waits.until(() -> StandInRunner.server().count("clientRecordClickAdvertisement") == adClicks + 1);
    }

    /** The list request fails (the server is stopped): the store shows its state view; pulling down retries. */
    @Test
    public void aFailedListRequestShowsTheStateViewAndPullingDownRetries() {
        HomeStart.run();
        ActivityController<MaterialDownloadActivity> store;
        // The server is paused before the activity is built, so the first list request fails.
        // resume() sits in finally so the retry and later tests reach the server even if the wait
        // times out.
        StandInRunner.server().pause();
        try {
            store = Robolectric.buildActivity(MaterialDownloadActivity.class).setup().visible();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Waits.until(() -> Ui.shown(store.get().getWindow().getDecorView(), R.id.state_fragment) != null
                    && store.get().findViewById(R.id.data_iv_loading) == null);
        } finally {
            StandInRunner.server().resume();
        }
        MaterialDownloadActivity activity = store.get();
        ListView list = activity.findViewById(R.id.content_view);
        // After the failure the adapter holds only the header row.
        assertEquals(1, list.getAdapter().getCount()); // the header alone
        View stateView = activity.findViewById(R.id.material_fragment_network_view);
        assertTrue(((android.view.ViewGroup) stateView).getChildAt(0).isShown());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Pulls down on the state view's parent. The retry then fills the header plus two packs.
        Ui.pull((View) stateView.getParent(), 600);
        Waits.until(() -> list.getAdapter().getCount() == 3);
    }
}
