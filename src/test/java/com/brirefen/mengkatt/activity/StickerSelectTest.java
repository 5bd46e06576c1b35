/*
 * Covers picking a sticker from the selector opened by the editor's sticker button. Groups and
 * stickers are saved to the database first. The selector's result is fed back to the editor, which
 * must add one chartlet centred on the picture and remember the sticker as last used. A reopened
 * selector then starts on the Recently tab, and its More button opens the material store at index
 * 0. With every record deleted, the list is hidden and its empty view shown.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job f: a sticker picked from its tab is added to the picture and listed under Recently. */
@RunWith(StandInRunner.class)
public class StickerSelectTest {

    /**
     * Saves one sticker record marked as a local file, tied to a group by id; a type is stored
     * alongside.
     */
    private static void sticker(String id, String groupId, String path, String type) throws Exception {
        ChartletDetailInfo sticker = new ChartletDetailInfo();
        sticker.setChartletDetailId(id);
        sticker.setChartletGroupId(groupId);
        sticker.setChartletDetailUrl(path);
        sticker.setChartletType(type);
        sticker.setLocalPath(true);
        BaseApplication.db.save(sticker);
    }

    /**
     * Saves a group; the creation time may be null, as for the built-in group, or a millisecond
     * timestamp in string form.
     */
    private static void group(String id, String name, String createTime) throws Exception {
        ChartletGroupInfo group = new ChartletGroupInfo();
        group.setChartletGroupId(id);
        group.setGroupName(name);
        group.setCreateTime(createTime);
        BaseApplication.db.save(group);
    }

    /**
     * Runs pending main-looper work first, so the fragments are attached before their visibility
     * is read.
     */
    private static ExpandableListView listOf(ChartletSelectActivity select) {
        ShadowLooper.idleMainLooper();
        View shown = null;
        for (android.support.v4.app.Fragment f : select.getSupportFragmentManager().getFragments()) {
            // If several fragments are visible, the last one in the manager's list wins; if none
            // is visible, shown stays null and findViewById throws.
            if (f != null && f.isVisible()) {
                shown = f.getView();
            }
        }
        return (ExpandableListView) shown.findViewById(R.id.ex_lv_material);
    }

    @Test
    public void pickedStickerIsAddedAndListedUnderRecently() throws Exception {
        group("1", "小东西", null);
        sticker("1", "1", "chartlet/small_things/1-01.png", "01");
        sticker("2", "1", "chartlet/small_things/2-02.png", "02");
        // Group 7 has a current timestamp, while group 1 has none.
        group("7", "downloaded", String.valueOf(System.currentTimeMillis()));
        sticker("70", "7", "chartlet/travel/16-01.png", "01");
        EditActivity editor = Pictures.openEditor(Pictures.png("picked.png", 200, 150).getPath()).get();

        editor.findViewById(R.id.edit_bottom_btn_chartlet).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ChartletSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        ChartletSelectActivity select = Robolectric.buildActivity(ChartletSelectActivity.class, request.intent).setup().get();
        ExpandableListView accessories = listOf(select);
        // Both saved groups must appear as groups in the list.
        assertEquals(2, accessories.getExpandableListAdapter().getGroupCount());
        // findViewById returns the first matching child view, which the "70" check below shows to
        // be the downloaded group's sticker.
        accessories.findViewById(R.id.img_item_child1).performClick();
        // The selector must finish with result code 4, and the editor is fed that same code.
        assertEquals(4, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();

        // The result is passed to the editor by hand, with the original request intent and the
        // selector's result intent.
        shadowOf(editor).receiveResult(request.intent, 4, result);
        ShadowLooper.idleMainLooper();
        assertEquals(1, editor.centerFragment.chartletHolder.picInfos.size());
        View picture = editor.centerFragment.editPageImage;
        // The sticker's centre must be half the picture view's width and height.
        assertEquals(new android.graphics.Point(picture.getWidth() / 2, picture.getHeight() / 2),
                editor.centerFragment.chartletHolder.views.get(0).centerPoint); // the picture's centre
        String picked = PrefsManager.getInstance().getString(Constant.LastUseMaterial.getLastUseMaterialKey());
        // The newest group comes first: the downloaded one.
        assertEquals("70", picked);

        ChartletSelectActivity again = Robolectric.buildActivity(ChartletSelectActivity.class).setup().get();
        // After a pick, a freshly opened selector must start with the Recently button checked.
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.btn_recently)).isChecked());
        ExpandableListView recently = listOf(again);
        assertEquals(2, recently.getExpandableListAdapter().getGroupCount());
        // Recently adds a group of its own, titled with the recently_use string, in first place.
        assertEquals(again.getString(R.string.recently_use), recently.getExpandableListAdapter().getGroup(0));

        again.findViewById(R.id.btn_more).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaterialDownloadActivity.class.getName(), store.getComponent().getClassName());
        // The store opens at index 0, and -1 is used as the default, so a missing extra fails.
        assertEquals(0, store.getIntExtra("currentIndex", -1));
    }

    @Test
    public void withNoStickersTheListShowsItsEmptyPicture() throws Exception {
        // The first run made the tables; every sticker has since been deleted.
        group("1", "小东西", null);
        sticker("1", "1", "chartlet/small_things/1-01.png", "01");
        // Deleting all rows leaves the tables in place but empty.
        BaseApplication.db.deleteAll(ChartletGroupInfo.class);
        BaseApplication.db.deleteAll(ChartletDetailInfo.class);
        ChartletSelectActivity select = Robolectric.buildActivity(ChartletSelectActivity.class).setup().get();
        ExpandableListView accessories = listOf(select);
        assertEquals(0, accessories.getExpandableListAdapter().getGroupCount());
        // With no groups, the empty view is shown and the list itself is GONE.
        assertEquals(View.VISIBLE, accessories.getEmptyView().getVisibility());
        assertEquals(View.GONE, accessories.getVisibility());
    }
}
