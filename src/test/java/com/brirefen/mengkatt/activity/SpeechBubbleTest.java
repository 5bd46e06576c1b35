/*
 * Runs a speech bubble through the editor. One bubble record is saved to the database, the label
 * panel is opened, and the test waits for the bubble grid, the font row and the colour row to
 * fill. It then picks the bubble, a colour, a downloaded font, a transparency and a text.
 * Confirming must add exactly one chartlet, which then follows drags made through the touch
 * helper. Moving is measured through the chartlet's centre point, and the touch helper aims every
 * event at the chartlet's current centre plus an offset.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.FontInfo;
import com.brirefen.mengkatt.chartlet.HSuperImageView;
import com.brirefen.mengkatt.global.BaseApplication;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job c: a speech bubble with a font, a colour and a transparency, typed and added as a chartlet. */
@RunWith(StandInRunner.class)
public class SpeechBubbleTest {

    @Test
    public void bubbleWithFontColourAndTextBecomesAMovableChartlet() throws Exception {
        DialogBoxInfo box = new DialogBoxInfo();
        box.setDialogBoxId("1");
        box.setDialogBoxUrl("dialog/dialog_box_1.png");
        box.setLocalPath(true);
        box.setAreaWidth(96);
        box.setAreaHeight(50);
        box.setTopPaddingDistance(10);
        box.setLeftPaddingDistance(12);
        box.setWordColor("333333");
        // The bubble is stored as a local file with a fixed text area, paddings and word colour,
        // so the editor can offer it without downloading anything.
        BaseApplication.db.save(box);
        EditActivity editor = Pictures.openEditor(Pictures.png("picked.png", 200, 150).getPath()).get();

        editor.findViewById(R.id.edit_bottom_btn_label).performClick();
        editor.findViewById(R.id.edit_tv_pop_diolog_box).performClick();
        ShadowLooper.idleMainLooper();
        GridView bubbles = (GridView) editor.findViewById(R.id.edit_gv_bottom_dialog);
        // The grid is expected to hold two entries; entry 1 is the saved record, as the path check
        // below confirms.
        assertEquals(2, bubbles.getAdapter().getCount());
        LinearLayout fonts = (LinearLayout) editor.findViewById(R.id.dialog_page_font_horizontalScrollView_childer);
        LinearLayout colours = (LinearLayout) editor.findViewById(R.id.dialog_page_color_horizontalScrollView_childer);
        // The font and colour rows fill asynchronously, so the test waits until 2 fonts and 16
        // colours are present.
        Waits.until(() -> fonts.getChildCount() == 2 && colours.getChildCount() == 16);

        shadowOf(bubbles).performItemClick(1);
        // The preview gets a background only after the chosen bubble image has loaded.
        Waits.until(() -> editor.dialogFragment.previewText.getBackground() != null);
        assertEquals("dialog/dialog_box_1.png", editor.dialogBoxChartlet.getDialogPath());

        colours.getChildAt(14).performClick();
        // Masking with 0xffffff drops the alpha byte, so only the RGB value is compared; alpha is
        // checked after the seek bar is set.
        assertEquals(0xff6699, editor.dialogFragment.previewText.getCurrentTextColor() & 0xffffff);

        // The first click on font 1 makes a FontInfo record appear in the database, with a
        // non-empty file at its path.
        fonts.getChildAt(1).performClick();
        Waits.until(() -> savedFont() != null);
        String fontPath = savedFont().getFontFileUrl();
        assertTrue(new File(fontPath).length() > 0);
        // A second click applies the saved font, and the text chartlet then reports that file path
        // as its typeface.
        fonts.getChildAt(1).performClick();
        assertEquals(fontPath, editor.textChartlet.getTypeface());

        ((SeekBar) editor.findViewById(R.id.font_view_t_fontAlpha)).setProgress(100);
        // Shifting by 24 without sign leaves the alpha byte as 0–255; a seek bar progress of 100
        // must give 110.
        assertEquals(110, editor.dialogFragment.previewText.getCurrentTextColor() >>> 24);

        // Tapping the preview opens a popup editor, and committing it copies the typed text into
        // the preview.
        editor.dialogFragment.previewText.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.pop_text_edit_content)).setText("Hello");
        pop.getContentView().findViewById(R.id.pop_text_edit_commit).performClick();
        assertEquals("Hello", editor.dialogFragment.previewText.getText().toString());

        // Idling the main looper runs the work posted by the confirm step, so the chartlet is in
        // the holder before it is counted.
        editor.sureChoose(null);
        ShadowLooper.idleMainLooper();
        List<HSuperImageView> chartlets = editor.centerFragment.chartletHolder.views;
        assertEquals(1, chartlets.size());
        HSuperImageView chartlet = chartlets.get(0);
        Point before = new Point(chartlet.centerPoint);
        // A first tap is made, and its queued work is run, before the drag that is measured.
        touch(chartlet, MotionEvent.ACTION_DOWN, 0, 0);
        touch(chartlet, MotionEvent.ACTION_UP, 0, 0);
        ShadowLooper.idleMainLooper();
        touch(chartlet, MotionEvent.ACTION_DOWN, 0, 0);
        touch(chartlet, MotionEvent.ACTION_MOVE, 40, 30);
        touch(chartlet, MotionEvent.ACTION_UP, 40, 30);
        // A single 40,30 drag must move the centre by exactly the same amount, with no scaling or
        // rotation mixed in.
        assertEquals(before.x + 40, chartlet.centerPoint.x);
        assertEquals(before.y + 30, chartlet.centerPoint.y);

        // A slow drag: once the chartlet follows the finger 30 px, the finger at +40 from the start is +10 inside it.
        Point start = new Point(chartlet.centerPoint);
        touch(chartlet, MotionEvent.ACTION_DOWN, 0, 0);
        touch(chartlet, MotionEvent.ACTION_MOVE, 30, 0);
        touch(chartlet, MotionEvent.ACTION_MOVE, 10, 0);
        touch(chartlet, MotionEvent.ACTION_UP, 10, 0);
        assertEquals(start.x + 40, chartlet.centerPoint.x);
        // Every event in this drag has dy 0, so the vertical centre must stay where it was.
        assertEquals(start.y, chartlet.centerPoint.y);
    }

    /**
     * Returns the first stored font, or null while the download has not yet saved one; a
     * DbException fails the test and keeps its cause.
     */
    private static FontInfo savedFont() {
        try {
            return BaseApplication.db.findFirst(Selector.from(FontInfo.class));
        } catch (DbException e) {
            throw new AssertionError(e);
        }
    }

    /** A touch at the chartlet's centre, moved by (dx, dy). */
    private static void touch(HSuperImageView view, int action, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are local to the view and taken from its current size, so an offset of
        // 0,0 always hits the centre, even after the chartlet has moved.
        float x = view.getWidth() / 2f + dx;
        float y = view.getHeight() / 2f + dy;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
