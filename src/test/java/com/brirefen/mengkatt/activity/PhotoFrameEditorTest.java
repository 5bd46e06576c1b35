/*
 * Checks the editor's photo-frame panel against frames saved in the app database. Picking a frame
 * draws it behind the picture and places the picture inside the frame's window. The download icon
 * opens the material store, and a download broadcast makes the grid reload. With no saved frames,
 * only the none entry is listed and no frame is drawn.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job b: photo frames from the database around the picture. */
@RunWith(StandInRunner.class)
public class PhotoFrameEditorTest {

    /**
     * Builds a frame stored at a local path, with a 600x800 window at left 60 and top 80. userId
     * sets the owner, which affects whether the frame is listed.
     */
    private static PhotoFrameInfo frame(String id, int userId) {
        PhotoFrameInfo frame = new PhotoFrameInfo();
        frame.setPhotoFrameId(id);
        frame.setPhotoFrameUrl("frame/photo_frame_" + id + ".png");
        frame.setLocalPath(true);
        frame.setAreaWidth(600);
        frame.setAreaHeight(800);
        frame.setTopPaddingDistance(80);
        frame.setLeftPaddingDistance(60);
        frame.setUserId(userId);
        return frame;
    }

    @Test
    public void framesAreListedPreviewedKeptAndRefreshed() throws Exception {
        BaseApplication.db.save(frame("1", -1));
        BaseApplication.db.save(frame("2", 77));
        EditActivity editor = Pictures.openEditor(Pictures.png("picked.png", 200, 150).getPath()).get();

        editor.findViewById(R.id.edit_bottom_btn_photo_frame).performClick();
        ShadowLooper.idleMainLooper();
        GridView frames = (GridView) editor.findViewById(R.id.edit_gv_bottom_photo_frame);
        // An empty database gives one entry (the none entry), yet two saved frames give only two.
        // So entries are not one per saved frame: here one of the two frames is listed.
        assertEquals(2, frames.getAdapter().getCount());

        shadowOf(frames).performItemClick(1);
        // Advancing the clock 300 ms lets delayed work after the click run before the test polls
        // for the frame drawable.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Waits.until(() -> editor.centerFragment.photoFrameBg.getDrawable() != null);
        ImageView frameBg = editor.centerFragment.photoFrameBg, picture = editor.centerFragment.editPageImage;
        // The picture sits in the frame's window: area 600x800 at left 60, top 80 of the 720x960 design.
        assertEquals(frameBg.getWidth() * 60 / 720, picture.getLeft() - frameBg.getLeft());
        // Offsets use integer division. For example, a frame view 480 pixels tall puts the picture
        // 480*80/960 = 40 pixels below the frame's top.
        assertEquals(frameBg.getHeight() * 80 / 960, picture.getTop() - frameBg.getTop());

        editor.findViewById(R.id.edit_iv_more_photoframe_download).performClick();
        // Reading from the application's shadow catches the start whichever context made it.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaterialDownloadActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("currentIndex", -1));

        BaseApplication.db.save(frame("3", -1));
        // The broadcast carries materialCode 2 and commpleteId 3 for the newly saved frame 3. The
        // grid reloads from the database, so the count rises to 3 only because frame 3 was saved
        // first.
        editor.sendBroadcast(new Intent("com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver")
                .putExtra("materialCode", 2).putExtra("commpleteId", 3));
        ShadowLooper.idleMainLooper();
        assertEquals(3, frames.getAdapter().getCount());

        // Confirming with sureChoose keeps the picked frame drawn and sets choiceMode back to 0.
        editor.sureChoose(null);
        assertNotNull(editor.centerFragment.photoFrameBg.getDrawable());
        assertEquals(0, editor.choiceMode);
    }

    @Test
    public void withNoFramesOnlyTheNoneEntryIsListed() throws Exception {
        EditActivity editor = Pictures.openEditor(Pictures.png("picked.png", 200, 150).getPath()).get();
        editor.findViewById(R.id.edit_bottom_btn_photo_frame).performClick();
        GridView frames = (GridView) editor.findViewById(R.id.edit_gv_bottom_photo_frame);
        assertEquals(1, frames.getAdapter().getCount());
        assertNull(editor.centerFragment.photoFrameBg.getDrawable());
    }
}
