/*
 * Covers the first-run guide and the run after it. A first pastTheCheck with no stored version
 * shows the guide while the built-in materials are seeded in the background. The test waits for
 * that seeding to store version 1, counts the seeded rows per table, and pages to the guide's last
 * page to reveal the start button. A second pastTheCheck then reads the now-stored version and
 * skips the guide.
 */
package com.brirefen.mengkatt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.GraffitiInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job a: the first-run guide seeds the built-in materials from assets; a second run skips it. */
@RunWith(StandInRunner.class)
public class HomeGuideTest {

    @Test
    public void firstRunCopiesBuiltInMaterialsAndTheStartButtonLeadsHome() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance();
        // No saveVersion is put into prefs first, unlike HomeActivityTest, so the guide is shown.
        HomeActivity home = HomeActivityTest.pastTheCheck();
        assertEquals(View.VISIBLE, home.guideLayout.getVisibility());
        assertNotNull(home.guideFragment);

        // Seeding runs asynchronously; saveVersion becoming 1 marks its end, after which the sound
        // flag, the storage path and the tables below are filled.
        Waits.until(() -> prefs.getInt("saveVersion") == 1);
        assertTrue(prefs.getBoolean("KeyCameraSound"));
        assertTrue(prefs.getString("keyStoragePath").length() > 0);
        // Expected row counts per material table after seeding from assets: 3 dialog boxes, 3
        // frames, 4 jigsaws, 3 graffiti, 6 chartlet groups and 18 chartlet details.
        assertEquals(3, BaseApplication.db.findAll(DialogBoxInfo.class).size());
        assertEquals(3, BaseApplication.db.findAll(PhotoFrameInfo.class).size());
        assertEquals(4, BaseApplication.db.findAll(JigsawInfo.class).size());
        assertEquals(3, BaseApplication.db.findAll(GraffitiInfo.class).size());
        assertEquals(6, BaseApplication.db.findAll(ChartletGroupInfo.class).size());
        assertEquals(18, BaseApplication.db.findAll(ChartletDetailInfo.class).size());

        View guide = home.guideFragment.getView();
        View start = guide.findViewById(R.id.guide_fragment_start_app);
        // The start button stays hidden until the pager reaches page index 3, the last page.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(View.GONE, home.guideLayout.getVisibility());
        assertEquals(6, home.menuViews.size());

        // Prefs persist within the test, so this second build finds saveVersion stored, creates no
        // guide fragment and still builds the six menu views.
        HomeActivity second = HomeActivityTest.pastTheCheck();
        assertNull(second.guideFragment);
        assertEquals(View.GONE, second.guideLayout.getVisibility());
        assertEquals(6, second.menuViews.size());
    }
}
