/*
 * Exercises the camera screen against Robolectric's camera and media player. The nested
 * PhoneCamera shadow adds flash, focus and zoom capabilities to the parameters, and its
 * takePicture delivers a real JPEG of the chosen picture size. The @Before method turns on the
 * camera feature, registers a back camera at id 0 and a front one at id 1, and counts each created
 * media player as a shutter sound; @After clears the camera list. startCamera stores the sound
 * setting, builds the activity and fires the surface callbacks by hand. openCamera adds checks
 * that a camera opened and the shutter button shows.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric uses PhoneCamera as the shadow of Camera in every test of this class.
 */
@RunWith(StandInRunner.class)
@Config(shadows = CameraActivityTest.PhoneCamera.class)
public class CameraActivityTest {

    /**
     * The device's camera: Robolectric's, with flash, focus and zoom, and a shutter that hands over
     * a real JPEG of the chosen picture size, as a camera does.
     */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        /**
         * The real Camera that this shadow belongs to, handed back to the JPEG callback as a
         * device's camera would be.
         */
        @RealObject
        Camera camera;
        /**
         * Becomes true on the first getParameters call, so the capability keys are set only then.
         */
        private boolean described;

        @Override
        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            if (!described) {
                described = true;
                // These string keys are the ones Camera.Parameters reads for the supported flash
                // and focus modes, the number of focus areas, zoom support and the maximum zoom. A
                // maximum zoom of 4 leaves room for the zoom level 3 set later.
                parameters.set("flash-mode-values", "off,on,auto");
                parameters.set("focus-mode-values", "auto,continuous-picture");
                parameters.set("max-num-focus-areas", "1");
                parameters.set("zoom-supported", "true");
                parameters.set("max-zoom", "4");
            }
            return parameters;
        }

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter callback may be null. The raw callback is never called; only the JPEG
            // one is.
            if (shutter != null) {
                shutter.onShutter();
            }
            // Pictures.encode builds the JPEG bytes at the size set in the parameters, so the
            // activity decodes and saves a real picture.
            Camera.Size size = getParameters().getPictureSize();
            jpeg.onPictureTaken(Pictures.encode("jpg", size.width, size.height), camera);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts MediaPlayer creations, which the tests read as shutter sounds.
     */
    private final AtomicInteger sounds = new AtomicInteger();
    /**
     * Kept in a field so a test can drive pause and resume after startCamera returns.
     */
    private ActivityController<CameraActivity> controller;

    @Before
    public void device() {
        // With this feature on the activity opens a camera. aDeviceWithoutACameraSaysSo turns it
        // off to reach the no-camera message.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // Any data source gets a 100 ms media info with no preparation delay, so a player can load
        // the shutter sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
    }

    @After
    public void noCamera() {
        // ShadowCamera's camera list is static, so clearing it keeps one test's cameras out of the
        // next.
        ShadowCamera.clearCameraInfo();
    }

    /** Opens the camera screen and lets the surface come up as the device does. */
    private CameraActivity startCamera(boolean sound) {
        // The setting is stored before the activity is built, so it is in place when the screen
        // reads it.
        PrefsManager.getInstance().put("KeyCameraSound", sound);
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        // 100 ms of looper time lets work posted during creation run before the surface comes up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Each registered holder callback gets surfaceCreated and then surfaceChanged with a 320 x
        // 427 surface, which is close to 3:4.
        for (SurfaceHolder.Callback callback : shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(activity.surfaceView.getHolder());
            callback.surfaceChanged(activity.surfaceView.getHolder(), 0, 320, 427);
        }
        // Runs anything the surface callbacks posted before the test looks at the camera.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private CameraActivity openCamera(boolean sound) {
        CameraActivity activity = startCamera(sound);
        assertNotNull(activity.camera);
        assertEquals(View.VISIBLE, activity.takePicButton.getVisibility());
        return activity;
    }

    @Test
    public void shutterSavesTheTurnedPictureWithItsSoundAndOpensTheEditor() {
        CameraActivity activity = openCamera(true);
        activity.takePicButton.performClick();
        // With KeyCameraSound on, the shutter created one player.
        assertEquals(1, sounds.get());

        // The picture is saved off the main thread. peek leaves the Intent in place so that the
        // next line can pop it.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cameraPage", next.getStringExtra("fromActiviy"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(next.getStringExtra("path"), size);
        // For a 640 x 480 picture turned a quarter, the file is 480 wide and 640 high, so 3 * 640
        // = 4 * 480 = 1920.
        assertEquals(3 * size.outHeight, 4 * size.outWidth); // the back camera's 4:3 turned a quarter
    }

    @Test
    public void aPauseWithoutAStopStillLetsTheShutterOpenTheEditor() {
        CameraActivity activity = openCamera(false);
        // Pause followed by resume, with no stop in between, replays no surface callbacks, and the
        // shutter must still work.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        activity.takePicButton.performClick();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(EditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flashSwitchZoomAndFocusDriveTheCameraAndTheThumbnailOpensTheAlbum() {
        CameraActivity activity = openCamera(false);
        // A single click on the flash control sets the camera's flash mode to on.
        activity.flashLayout.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, activity.camera.getParameters().getFlashMode());

        ((SeekBar) activity.findViewById(R.id.seekbar_zoom)).setProgress(3);
        assertEquals(3, activity.camera.getParameters().getZoom());

        long now = SystemClock.uptimeMillis();
        // A touch-down on the preview shows the focus animation and asks the camera to autofocus.
        activity.surfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 120, 0));
        assertEquals(View.VISIBLE, activity.focusAnimView.getVisibility());
        assertTrue(((ShadowCamera) shadowOf(activity.camera)).hasRequestedAutoFocus());
        // Focus areas use the camera's coordinates from -1000 to 1000. This touch at a quarter of
        // the preview's width and height is expected to centre at (-500, 500), within 1.
        activity.surfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                activity.surfaceView.getWidth() / 4f, activity.surfaceView.getHeight() / 4f, 0));
        Rect focus = activity.camera.getParameters().getFocusAreas().get(0).rect;
        assertEquals(-500, focus.centerX(), 1);
        assertEquals(500, focus.centerY(), 1);

        // Switching opens id 1, the front camera registered in device().
        activity.tradeLayout.performClick();
        assertFalse(activity.isBackCamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        activity.takePicButton.performClick();
        assertEquals(0, sounds.get()); // KeyCameraSound off: no shutter sound
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity();

        // The thumbnail opens the album with isPicLibBtn set to true.
        activity.findViewById(R.id.iv_pic_library).performClick();
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getBooleanExtra("isPicLibBtn", false));
    }

    @Test
    public void aDeviceWithoutACameraSaysSo() {
        // The camera info from @Before stays registered, so only the feature check keeps the
        // camera from opening.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        CameraActivity activity = startCamera(false);
        assertNull(activity.camera);
        assertEquals(app.getString(R.string.device_does_not_support_camera), Ui.toast());
    }

    @Test
    public void switchingWithoutAFrontCameraSaysSoAndKeepsTheBackOne() {
        // Replaces the two cameras from device() with a single back camera, so there is no front
        // camera to switch to.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraActivity activity = openCamera(false);
        activity.tradeLayout.performClick();
        assertEquals(app.getString(R.string.no_front_facing_camera), Ui.toast());
        assertTrue(activity.isBackCamera);
        assertNotNull(activity.camera);
    }
}
