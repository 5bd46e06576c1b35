/*
 * Drives the editor's location-caption flow under Robolectric. From the editor's label popup it
 * opens the position screen for a result, then checks the city saved to preferences and the
 * nearby-place list. It searches, clears the search, picks a row and hands that row's result back
 * to the editor, which must then hold one position chartlet. A second test forces every location
 * fix to fail through a system property. It checks that after five attempts the application uses
 * the city and coordinates saved in preferences beforehand and shows the failure toast.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.widget.ListView;

import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job e: a location fix, nearby places and suggestions, a picked place added as a caption. */
@RunWith(StandInRunner.class)
public class LocationCaptionTest {

    @Test
    public void nearbyPlacesAreListedRefreshedAndThePickedOneBecomesACaption() throws Exception {
        HomeStart.run();
        EditActivity editor = Pictures.openEditor(Pictures.png("picked.png", 200, 150).getPath()).get();
        editor.findViewById(R.id.edit_bottom_btn_label).performClick();
        editor.findViewById(R.id.edit_tv_pop_fixed_location).performClick();
        // The fixed-location entry starts an activity for a result. Capturing that request lets
        // the test build PositionActivity from the same intent and later deliver the result
        // against it with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PositionActivity.class.getName(), request.intent.getComponent().getClassName());

        PositionActivity position = Robolectric.buildActivity(PositionActivity.class, request.intent).setup().get();
        // Idling the main looper lets the posted location fix and place-search callbacks run
        // before the list and the preferences are read.
        ShadowLooper.idleMainLooper();
        PrefsManager prefs = PrefsManager.getInstance();
        assertEquals("北京市", prefs.getString("setCity"));
        assertEquals("131", prefs.getString("setCityCode"));
        // Two rows for the fix itself, then the places within 500 m for each keyword.
        assertEquals("长安大厦", position.contents.get(2).getName());
        // This building is expected to be absent from the nearby list, while the one at index 2 is
        // present.
        assertTrue(position.contents.stream().noneMatch(p -> p.getName().equals("王府大厦")));

        position.searchEdit.setText("长安");
        ShadowLooper.idleMainLooper();
        // Typing starts the suggestion search. The typed text itself is expected as the first row,
        // with at least one suggestion after it.
        assertEquals("长安", position.contents.get(0).getName());
        assertTrue(position.contents.size() > 1);

        // The header's right button empties the search box and reloads the nearby list. The same
        // place comes back at index 2, and another named place is somewhere in the list.
        Ui.click(position.findViewById(R.id.iv_common_right_header));
        ShadowLooper.idleMainLooper();
        assertEquals("", position.searchEdit.getText().toString());
        assertEquals("长安大厦", position.contents.get(2).getName());
        assertTrue(position.contents.stream().anyMatch(p -> p.getName().equals("长安电影院")));

        ListView places = (ListView) position.findViewById(R.id.lv_position_show);
        // Row 2 is the first place after the two rows for the fix. Clicking it finishes the screen
        // with result code 1 and puts the place name under "address".
        shadowOf(places).performItemClick(2);
        assertEquals(1, shadowOf(position).getResultCode());
        Intent result = shadowOf(position).getResultIntent();
        assertEquals("长安大厦", result.getStringExtra("address"));

        // Delivers PositionActivity's result code 1 and intent to the editor. After the looper
        // runs, the chartlet holder must have exactly one position entry.
        shadowOf(editor).receiveResult(request.intent, 1, result);
        ShadowLooper.idleMainLooper();
        assertEquals(1, editor.centerFragment.chartletHolder.positionInfos.size());
    }

    @Test
    public void afterFiveFailedFixesTheSavedFixIsUsed() {
        BaseApplication app = BaseApplication.baseInstance();
        PrefsManager prefs = PrefsManager.getInstance();
        // Seeds a saved fix (the fixedPosition flag plus city, latitude and longitude) before
        // start-up. The fallback is expected to return these values.
        prefs.putBoolean2("fixedPosition", true);
        prefs.putString2("setCity", "上海市");
        prefs.putString2("setLatitude", "31.24");
        prefs.putString2("setLongitude", "121.49");
        HomeStart.run();
        // The property makes each fix fail. It is cleared in the finally block, so a thrown error
        // here cannot leave it set for later tests.
        System.setProperty("mengkatt.location.fail", "true");
        try {
            Robolectric.buildActivity(PositionActivity.class).setup();
            // Moving the main looper clock 16 seconds forward lets the scheduled retries run
            // without real waiting.
            ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        } finally {
            System.clearProperty("mengkatt.location.fail");
        }
        // fixFrequency stops at 5 attempts. The saved values are then in use: the city matches,
        // and the latitude equals 31.24 within 1e-9.
        assertEquals(5, app.fixFrequency);
        assertEquals("上海市", app.getCity());
        assertEquals(31.24, app.getLatitude(), 1e-9);
        assertEquals(app.getString(R.string.search_position_fail), Ui.toast());
    }
}
