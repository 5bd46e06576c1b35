/*
 * Drives the picture editor end to end. Pictures.png writes a PNG of a given size and
 * Pictures.openEditor opens EditActivity on it. Each test presses bottom menu, popup and header
 * buttons, then compares the Bitmap shown by the centre fragment with resultBitmap, by identity,
 * and reads the changed flag. Cancel must bring back the picture held before the tool opened,
 * while OK makes the tool's output the result. The helpers shown and headerButton read the
 * displayed bitmap and reach the header's Cancel and OK. Further tests cover a failed load,
 * cropping, doodling, filters, the sticker layer's size and the confirm dialogs on leaving.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.GraffitiInfo;
import com.brirefen.mengkatt.cropper.CropImageView;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.widget.ChickenTracksView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class EditActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the displayed bitmap; comparing it by identity with resultBitmap tells whether the
     * screen shows the committed picture.
     */
    private static Bitmap shown(EditActivity editor) {
        return ((BitmapDrawable) editor.centerFragment.editPageImage.getDrawable()).getBitmap();
    }

    /** The header's Cancel (0) or OK (2), wired from the layout by android:onClick. */
    private static View headerButton(EditActivity editor, int index) {
        // The header buttons share one parent with the title, at child indexes 0 and 2.
        return ((ViewGroup) editor.titleView.getParent()).getChildAt(index);
    }

    @Test
    public void editorLoadsThePictureAndShowsItsMenu() {
        EditActivity editor = Pictures.openEditor(Pictures.png("load.png", 40, 30).getPath()).get();
        // 40 x 30 gives 4/3, about 1.333. The loaded bitmap may be scaled, so only the ratio is
        // checked, within 0.05.
        assertEquals(4f / 3, (float) editor.resultBitmap.getWidth() / editor.resultBitmap.getHeight(), 0.05f);
        assertSame(editor.resultBitmap, shown(editor));
        // The bottom menu fragment shows once the picture is loaded.
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.edit_bottom_layout).isVisible());
    }

    @Test
    public void aMissingPictureGivesTheLoadFailureMessageAndClosesTheEditor() {
        // The path names a file that is never written, so the load cannot succeed.
        Intent intent = new Intent(app, EditActivity.class).putExtra("fromActiviy", "albumPage")
                .putExtra("path", new File(app.getFilesDir(), "gone.png").getPath());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // 700 ms of looper time runs the screen's delayed load, and the wait then runs the looper
        // until the editor is finishing.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Waits.until(editor::isFinishing);
        assertEquals(app.getString(R.string.load_picture_fail), Ui.toast());
    }

    @Test
    public void rotateAndFlipChangeThePictureCancelRestoresItAndOkKeepsIt() {
        EditActivity editor = Pictures.openEditor(Pictures.png("rotate.png", 40, 30).getPath()).get();
        Bitmap original = editor.resultBitmap;
        editor.findViewById(R.id.edit_bottom_btn_edit).performClick();
        editor.findViewById(R.id.edit_tv_pop_rotation).performClick();
        // Each button must produce a new Bitmap object, checked by identity against the one shown
        // just before it.
        int[] buttons = {R.id.edit_btn_clockwise_rotation, R.id.edit_btn_anti_clockwise_rotation,
                R.id.edit_btn_left_right_flips, R.id.edit_btn_top_bottom_flips};
        for (int button : buttons) {
            Bitmap before = shown(editor);
            editor.findViewById(button).performClick();
            assertNotSame(before, shown(editor));
        }
        // 40 x 30 turns to 30 x 40 and back to 40 x 30, and the flips keep the size, so width
        // stays greater than height.
        assertTrue(shown(editor).getWidth() > shown(editor).getHeight()); // two quarter turns and two flips
        // Cancel puts back the very Bitmap held before editing and leaves changed false.
        headerButton(editor, 0).performClick();
        assertSame(original, shown(editor));
        assertFalse(editor.changed);

        // One clockwise turn makes the 40 x 30 picture 30 x 40, taller than wide, and OK then
        // makes that same Bitmap the result.
        editor.findViewById(R.id.edit_tv_pop_rotation).performClick();
        editor.findViewById(R.id.edit_btn_clockwise_rotation).performClick();
        Bitmap turned = shown(editor);
        assertTrue(turned.getHeight() > turned.getWidth());
        headerButton(editor, 2).performClick();
        assertSame(turned, editor.resultBitmap);
        assertTrue(editor.changed);
    }

    @Test
    public void cropOkAppliesTheChosenRectangle() {
        // The picture is square, so the crop's ratio depends only on the window.
        EditActivity editor = Pictures.openEditor(Pictures.png("crop.png", 40, 40).getPath()).get();
        editor.findViewById(R.id.edit_bottom_btn_edit).performClick();
        editor.findViewById(R.id.edit_tv_pop_crop_image).performClick();
        // Idling lets the crop view receive its bitmap and its layout before their sizes are read.
        ShadowLooper.idleMainLooper();
        CropImageView cropView = (CropImageView) editor.findViewById(R.id.edit_fragmentcropiv_cut_image);
        assertTrue(cropView.bitmap != null);
        // the window starts 10 % inside the square picture; its right side is dragged to the middle:
        // 40 % wide, 80 % high
        float right = cropView.getWidth() / 2f + cropView.bitmap.getWidth() * 0.4f;
        float middle = cropView.getHeight() / 2f;
        Ui.drag(cropView, right, middle, cropView.getWidth() / 2f, middle);
        headerButton(editor, 2).performClick();
        assertTrue(editor.changed);
        assertEquals(0.4f / 0.8f, (float) editor.resultBitmap.getWidth() / editor.resultBitmap.getHeight(), 0.05f);
    }

    @Test
    public void doodleWithAPickedBrushThenEraseAndOkMergesTheStrokes() throws Exception {
        // three downloaded brushes, as the store leaves them: icon and brush picture on disk
        String[] types = {"01", "02", "03"};
        // The brushes are saved to BaseApplication.db before the editor opens, so the mosaic tool
        // can list them.
        for (int i = 0; i < types.length; i++) {
            GraffitiInfo brush = new GraffitiInfo();
            brush.setScrawlType(types[i]);
            brush.setIcon(Pictures.png("brush_icon_" + i + ".png", 6, 6).getPath());
            brush.setScrawlBitmapUri(Pictures.png("brush_" + i + ".png", 8, 8).getPath());
            BaseApplication.db.save(brush);
        }
        EditActivity editor = Pictures.openEditor(Pictures.png("doodle.png", 40, 30).getPath()).get();
        Bitmap before = editor.resultBitmap;
        editor.findViewById(R.id.edit_bottom_btn_edit).performClick();
        editor.findViewById(R.id.edit_tv_pop_mosaic).performClick();
        // The brush adapter exists only once the saved brushes have been read, and idling then
        // lays out the grid so its children exist.
        Waits.until(() -> editor.graffitiAdapter != null);
        ShadowLooper.idleMainLooper();
        ChickenTracksView board = editor.graffitiCenterFragment.tracksView;
        assertEquals("03", board.getScrawlVO().getScrawlType()); // the third brush comes chosen

        android.widget.GridView brushes = (android.widget.GridView) editor.findViewById(R.id.edit_page_gv_graffiti);
        // Picking the first cell sets the board's brush to type 01, and the drag draws a
        // horizontal stroke across the middle half.
        brushes.performItemClick(brushes.getChildAt(0), 0, 0);
        assertEquals("01", board.getScrawlVO().getScrawlType());
        Ui.drag(board, board.getWidth() / 4f, board.getHeight() / 2f, board.getWidth() * 3 / 4f, board.getHeight() / 2f);
        assertTrue(board.hasTracks());

        // The eraser sets type 00, and its vertical drag crosses the first stroke.
        editor.findViewById(R.id.btn_eraser).performClick();
        assertEquals("00", board.getScrawlVO().getScrawlType());
        Ui.drag(board, board.getWidth() / 2f, board.getHeight() / 4f, board.getWidth() / 2f, board.getHeight() * 3 / 4f);

        // OK merges the strokes into a new result bitmap, which the centre fragment then shows.
        headerButton(editor, 2).performClick();
        assertTrue(editor.changed);
        assertNotSame(before, editor.resultBitmap);
        assertSame(editor.resultBitmap, shown(editor));
    }

    @Test
    public void pickingAFilterLaysItsOverlayAndOkAppliesIt() throws Exception {
        EditActivity editor = Pictures.openEditor(Pictures.png("filter.png", 40, 30).getPath()).get();
        Bitmap before = editor.resultBitmap;
        // This first opening of the filter menu lets OK run with no filter picked.
        editor.findViewById(R.id.edit_bottom_btn_filter).performClick();
        ShadowLooper.idleMainLooper();
        headerButton(editor, 2).performClick(); // OK with no filter picked changes nothing
        assertSame(before, editor.resultBitmap);
        assertFalse(editor.changed);

        Thread.sleep(310); // the menu ignores a second tap within 300 ms (wall clock)
        editor.findViewById(R.id.edit_bottom_btn_filter).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.GridView strip = (android.widget.GridView) editor.findViewById(R.id.edit_page_gv_filter);
        android.widget.ImageView overlay = editor.filterFragment.previewImage;
        // Position 2 lays one overlay bitmap and position 0 clears the overlay. Position 5 lays
        // another, compared with the first only by identity.
        strip.performItemClick(strip.getChildAt(2), 2, 2);
        Bitmap lomo = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        assertEquals(null, overlay.getDrawable());
        strip.performItemClick(strip.getChildAt(5), 5, 5);
        Bitmap warm = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        assertNotSame(lomo, warm);

        headerButton(editor, 2).performClick();
        assertTrue(editor.changed);
        assertNotSame(before, editor.resultBitmap);
        assertSame(editor.resultBitmap, shown(editor));
        // The filter keeps the 40 x 30 shape: 1.333, within 0.02.
        assertEquals(40f / 30, (float) editor.resultBitmap.getWidth() / editor.resultBitmap.getHeight(), 0.02f);
    }

    @Test
    public void theStickerLayerCoversThePictureFittedAndAfterAQuarterTurn() {
        // A 60 x 90 portrait picture. The sticker layer must match the image view's size both when
        // fitted and after a turn to landscape.
        EditActivity editor = Pictures.openEditor(Pictures.png("portrait.png", 60, 90).getPath()).get();
        View picture = editor.centerFragment.editPageImage;
        View layer = editor.centerFragment.chartletLayout;
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), layer.getWidth() + "x" + layer.getHeight());

        editor.findViewById(R.id.edit_bottom_btn_edit).performClick();
        editor.findViewById(R.id.edit_tv_pop_rotation).performClick();
        editor.findViewById(R.id.edit_btn_clockwise_rotation).performClick();
        headerButton(editor, 2).performClick();
        // Idling lets the layout pass after OK run before the sizes are read.
        ShadowLooper.idleMainLooper();
        assertTrue(picture.getWidth() > picture.getHeight());
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), layer.getWidth() + "x" + layer.getHeight());
    }

    @Test
    public void backOrTheLeftTextAskFirstThenFinishAndTheCameraFileGoes() {
        // The extension-less file is opened as the camera's shot, and the last assertion expects
        // it to be gone after destroy.
        File shot = Pictures.png("shot-from-camera", 20, 20);
        Intent intent = new Intent(app, EditActivity.class).putExtra("fromActiviy", "cameraPage")
                .putExtra("path", shot.getPath()).putExtra("isFromMainActiviy", true);
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity editor = controller.get();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);

        // Back shows the confirm dialog first, and cancelling it keeps the editor open.
        editor.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.delete_material_dialog_cancleButton).performClick();
        assertFalse(editor.isFinishing());

        // The left header text has no listener of its own, so Ui.click climbs to its parent.
        // Confirming finishes the editor without starting another screen.
        Ui.click(editor.findViewById(R.id.tv_common_left_header));
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_material_dialog_comitButton).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The file is checked only after destroy, since the editor removes it as it goes.
        controller.pause().stop().destroy();
        assertFalse(shot.exists()); // the camera's temporary file goes with the editor
    }

    @Test
    public void theHomeTextConfirmsAndOpensHome() {
        EditActivity editor = Pictures.openEditor(Pictures.png("home.png", 20, 20).getPath()).get();
        // The centre header text asks for the same confirmation; confirming starts HomeActivity
        // and finishes the editor.
        Ui.click(editor.findViewById(R.id.tv_common_center_header));
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_material_dialog_comitButton).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
