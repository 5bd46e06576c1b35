/*
 * Tests the collage flow: choosing photos in the album, building the collage from stored
 * templates, editing a cell, and saving. Before each test, four PNGs are registered in the media
 * store and two templates for two photos are saved, both pointing at one picture on disk. The
 * collage helper opens the puzzle screen with the first N photos. Template mould numbers start
 * with the photo count they serve, so three photos find no "2_" template, and a template whose
 * file is missing is dropped.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.fragment.JigsawPuzzleBottomBgFragment;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.combiner.PathView;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 20: pick photos for a collage, build it from the database's templates, save it. */
@RunWith(StandInRunner.class)
public class JigsawPuzzleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ArrayList<String> photos = new ArrayList<String>();

    @Before
    public void photosAndTemplates() throws Exception {
        Object[][] rows = new Object[4][];
        for (int i = 0; i < 4; i++) {
            // Each photo has a different width, 60 + i by 80, so the four files are distinct.
            File photo = Pictures.png("DCIM/Camera/p" + i + ".png", 60 + i, 80);
            photos.add(photo.getPath());
            rows[i] = new Object[] {i, "1", "Camera", photo.getPath()};
        }
        Pictures.inMediaStore(rows);
        // two templates for two photos (layouts 1 and 2) over a template picture on disk
        File bg = new File(app.getFilesDir(), "bg.png");
        // A blank 30x40 ARGB image serves as the template picture both templates point at;
        // deleting it is the last test's setup.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_ARGB), "png", bg);
        // "2_1" is saved before "2_2"; the collage lists the later one first, as the assertion on
        // t2_2 below shows.
        for (String mould : new String[] {"2_1", "2_2"}) {
            JigsawInfo info = new JigsawInfo();
            info.setJigsawId("t" + mould);
            info.setJigsawMouldNum(mould);
            info.setJigsawUrl(bg.getPath());
            BaseApplication.db.save(info);
        }
    }

    @Test
    public void albumPicksUpToThreePhotosAndStartsThePuzzleWithTwoOrMore() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(app, AlbumActivity.class).putExtra("isPicLibBtn", false)).setup().get();
        // Folder row 0 is chosen, then grid item 0 picks the first photo; the pick shows up in
        // pendingPaths asynchronously, hence the wait.
        album.listView.performItemClick(null, 0, 0);
        album.gridView.performItemClick(null, 0, 0);
        Waits.until(() -> album.pendingPaths.size() == 1);
        View start = album.findViewById(R.id.iv_common_right_header);
        // With one photo chosen, the start button starts nothing and only toasts that at least two
        // are needed.
        Ui.click(start);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.at_least_two_photos), Ui.toast());

        // Photos 1 to 3 are picked, four in all, yet only three are kept, so the cap is three.
        for (int i = 1; i < 4; i++) {
            album.gridView.performItemClick(null, i, i);
        }
        Waits.until(() -> album.pendingPaths.size() == 3);
        assertEquals(3, album.bottomLayout.getChildCount());
        // Tapping thumbnail 1 at the bottom drops photo 1, leaving photos 0 and 2 in order.
        album.bottomLayout.getChildAt(1).performClick();
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)), album.chosenPaths);

        Ui.click(start);
        Intent puzzle = shadowOf(app).getNextStartedActivity();
        assertEquals(JigsawPuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(album.chosenPaths, puzzle.getStringArrayListExtra("localPath"));
    }

    /** The collage screen as the album starts it with the first photos. */
    private JigsawPuzzleActivity collage(int photoCount) {
        Intent intent = new Intent(app, JigsawPuzzleActivity.class)
                .putExtra("localPath", new ArrayList<String>(photos.subList(0, photoCount)));
        // visible() attaches the window so the views get laid out, and idling the main looper runs
        // work posted during setup.
        JigsawPuzzleActivity puzzle = Robolectric.buildActivity(JigsawPuzzleActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return puzzle;
    }

    private static void picturesLoaded(JigsawPuzzleActivity puzzle) {
        // Child 1 of the layout is a PathView cell; its bitmap loads asynchronously, so the wait
        // ends once it is set.
        Waits.until(() -> ((PathView) puzzle.puzzleLayout.getChildAt(1)).getBitmap() != null);
    }

    @Test
    public void collageShowsTheNewestTemplateSwitchesItAndEditsATappedCell() {
        JigsawPuzzleActivity puzzle = collage(2);
        picturesLoaded(puzzle);
        assertEquals("t2_2", puzzle.jigsawList.get(0).getJigsawId());
        // The two-photo template gives the layout three children.
        assertEquals(3, puzzle.puzzleLayout.getChildCount());

        // bottom bar: the other template, and "more" to the store's jigsaw tab
        GridView grid = (GridView) puzzle.findViewById(R.id.jigsaw_puzzle_bottom_ngv_view);
        View cell0 = puzzle.puzzleLayout.getChildAt(0);
        // Choosing grid item 1 applies the other template, which rebuilds the layout; child 0
        // becomes a new view, and the bottom fragment's jigsawId follows the list's second entry.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertNotSame(cell0, puzzle.puzzleLayout.getChildAt(0));
        assertEquals(puzzle.jigsawList.get(1).getJigsawId(), ((JigsawPuzzleBottomBgFragment)
                puzzle.getSupportFragmentManager().findFragmentById(R.id.jigsaw_puzzle_frame_bottom_layout)).jigsawId);
        puzzle.findViewById(R.id.iv_jigsaw_puzzle_bottom_more_download).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(MaterialDownloadActivity.class.getName(), more.getComponent().getClassName());
        // "More" opens the material download screen on index 3.
        assertEquals(3, more.getIntExtra("currentIndex", 0));

        // bottom bar toggle
        puzzle.viewChangeButton.performClick();
        assertTrue(puzzle.popupShowing);
        puzzle.viewChangeButton.performClick();
        assertFalse(puzzle.popupShowing);

        // a tap on a cell: its popup; rotate, mirror, reselect (request 6) act on that cell
        picturesLoaded(puzzle);
        PathView cell = (PathView) puzzle.puzzleLayout.getChildAt(1);
        // The cell is drawn once into an offscreen bitmap of its own size, as a frame on screen
        // would be, before it is touched.
        cell.draw(new Canvas(Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = cell.getWidth() / 2f, y = cell.getHeight() / 2f;
        // A down and an up 50 ms apart at the same central point make a tap, which opens the
        // cell's popup once posted work runs.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, puzzle.popView.getVisibility());
        assertTrue(puzzle.popupShowing);
        // assertNotSame checks identity, so rotate and mirror must each give the cell a new Bitmap
        // object.
        Bitmap before = cell.getBitmap();
        puzzle.findViewById(R.id.jigsaw_puzzle_popu_rotation).performClick();
        assertNotSame(before, cell.getBitmap());
        before = cell.getBitmap();
        puzzle.findViewById(R.id.jigsaw_puzzle_popu_mirror).performClick();
        assertNotSame(before, cell.getBitmap());
        puzzle.findViewById(R.id.jigsaw_puzzle_popu_reelect).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(puzzle).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The pick result is a file Uri for photo 3, and the cell's image path becomes that file's
        // path.
        shadowOf(puzzle).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(photos.get(3)))));
        assertEquals(photos.get(3), cell.getImagePath());
    }

    @Test
    public void aTouchCancelledByTheParentLeavesTheCellsTappable() {
        JigsawPuzzleActivity puzzle = collage(2);
        picturesLoaded(puzzle);
        View layout = puzzle.puzzleLayout;
        layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888)));
        View cell = puzzle.puzzleLayout.getChildAt(1);
        // Coordinates are in the layout's space: the cell's left and top plus half its size.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        // through the layout, as the screen delivers them: a parent's intercept cancels the first touch
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A cancelled first touch followed by a fresh down and up at the same point must still
        // open the popup.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(100, 150, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, puzzle.popView.getVisibility());
    }

    @Test
    public void saveWritesTheCollageClosesTheAlbumAndOpensTheShareScreen() {
        // The album is built first so the test can check that saving the collage also finishes it.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(app, AlbumActivity.class).putExtra("isPicLibBtn", false)).setup().get();
        JigsawPuzzleActivity puzzle = collage(2);
        picturesLoaded(puzzle);
        TextView save = (TextView) puzzle.findViewById(R.id.tv_common_right_header);
        assertEquals(puzzle.getString(R.string.save), save.getText().toString());
        // The server's count of clientActionAccept requests before saving; saving must add exactly
        // one.
        int accepted = StandInRunner.server().count("clientActionAccept");
        Ui.click(save);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Saving finishes the puzzle and starts the share screen with isFromShare and the path of
        // a non-empty file.
        Waits.until(() -> puzzle.isFinishing());
        Waits.until(() -> StandInRunner.server().count("clientActionAccept") == accepted + 1);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("isFromShare", false));
        assertTrue(new File(share.getStringExtra("localPath")).length() > 0);
        // The album's finish happens in posted work, so the main looper is idled before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(album.isFinishing());
    }

    @Test
    public void withoutTemplatesForThePhotoCountTheCollageShowsNoDataAndNoSave() {
        // Three photos with only "2_" templates stored leave nothing to show. The save header is
        // empty text, and clicking it creates no dialog.
        JigsawPuzzleActivity puzzle = collage(3);
        assertEquals(View.VISIBLE, puzzle.noDataView.getVisibility());
        TextView save = (TextView) puzzle.findViewById(R.id.tv_common_right_header);
        assertEquals("", save.getText().toString());
        Ui.click(save);
        assertEquals(null, puzzle.dialog);
    }

    @Test
    public void aDownloadedTemplateWhoseFileIsGoneIsDroppedFromTheListAndTheDatabase() throws Exception {
        for (String mould : new String[] {"3_1", "3_3"}) {
            JigsawInfo info = new JigsawInfo();
            info.setJigsawId("t" + mould);
            info.setJigsawMouldNum(mould);
            // t3_1 points at an existing photo file and t3_3 at a file that does not exist.
            info.setJigsawUrl(mould.equals("3_1") ? photos.get(3) : new File(app.getFilesDir(), "gone.png").getPath());
            BaseApplication.db.save(info);
        }
        JigsawPuzzleActivity puzzle = collage(3);
        // Only t3_1 remains in the list and t3_3's row is deleted from the database. The
        // three-photo layout has four children.
        assertEquals("t3_1", puzzle.jigsawList.get(0).getJigsawId());
        assertEquals(null, BaseApplication.db.findFirst(Selector.from(JigsawInfo.class)
                .where("jigsaw_mould_num", "=", "3_3")));
        assertEquals(4, puzzle.puzzleLayout.getChildCount());
    }

    @Test
    public void whenEveryTemplateFileIsGoneTheCollageShowsNoData() {
        // With the shared picture deleted, both "2_" templates point at a missing file, so none is
        // left to show.
        new File(app.getFilesDir(), "bg.png").delete();
        JigsawPuzzleActivity puzzle = collage(2);
        assertEquals(View.VISIBLE, puzzle.noDataView.getVisibility());
    }
}
