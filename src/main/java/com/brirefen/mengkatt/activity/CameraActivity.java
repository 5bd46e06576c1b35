/*
 * Runs a full-screen camera screen on the android.hardware.Camera API: live preview, tap-to-focus,
 * flash modes, zoom, front/back selection and capture. onCreate wires views, click and touch
 * listeners, an accelerometer orientation listener and a close-broadcast receiver, then posts
 * initRunnable after 100 ms. initCamera opens a camera through openCamera, which also attaches the
 * surface and starts the preview; configureCamera then chooses sizes, focus and flash and commits
 * them through applyParameters. camera, cameraParams, flashModes and previewing are shared by
 * these methods and by the helper listeners and callbacks. The camera is released on every pause
 * and in onDestroy and reopened by onRestart or onResume.
 */
package com.brirefen.mengkatt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.receiver.CloseActivityBroadReceiver;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.CameraHelper;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.util.RecentMediaThumbnail;
import com.brirefen.mengkatt.util.RoundedBitmapDrawable;
import com.brirefen.mengkatt.view.OrientationListener;
import com.brirefen.mengkatt.widget.CustomSeekBar;
import com.brirefen.mengkatt.widget.RotateImageView;
import com.brirefen.mengkatt.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseFragmentActivity {
	SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	FrameLayout pageArea;
	private RotateImageView switchCameraButton;
	RotateImageView flashButton;
	RotateImageView takePicButton;
	private RotateImageView backButton, picLibraryButton;

	private LinearLayout backLayout;
	private SensorManager sensorManager;
	private Sensor sensor;
	private OrientationListener orientationListener;
	private CloseActivityBroadReceiver closeReceiver;

	Camera camera;
	Camera.Parameters cameraParams;
	boolean isBackCamera = true;
	private Camera.CameraInfo cameraInfo;
	Camera.Size pictureSize;

	public View focusView;
	View bottomView;
	LinearLayout flashLayout, tradeLayout;
	TextView openCameraTip;
	private CustomSeekBar zoomSeekBar;
	ImageView focusAnimView;
	private boolean cameraEnabled = true;
	private boolean previewing = false;
	private boolean hasFrontCamera = false;
	/**
	 * Starts at 1 (off); reapplied on the back camera before each focus tap and capture.
	 */
	int flashMode = 1;
	int topOffset = 0;
	/**
	 * Passed to CameraHelper when choosing the preview and picture sizes.
	 */
	int sizeMode = 0;
	boolean initialized = false;
	boolean isMainPage = false;
	List<String> flashModes = null;
	/**
	 * Posted 100 ms after onCreate; onDestroy removes it if it is still pending.
	 */
	Runnable initRunnable = new CameraInitTask(this);
	/**
	 * True until the first successful applyParameters, so its one-time flash setup and message run
	 * once per activity instance.
	 */
	boolean needsInit = true;

	@SuppressLint("HandlerLeak")
	Handler handler = new CameraMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setNoTitleFullScreen();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		closeReceiver = new CloseActivityBroadReceiver(handler);
		readExtras();
		findViews();
		loadLastPicture();
		initListeners();
		bindListeners();
		initDisplayInfo();

		handler.postDelayed(initRunnable, 100);
	}

	private void initDisplayInfo() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.brirefen.mengkatt.receiver.CloseActivityBroadReceiver");
		registerReceiver(closeReceiver, mIntentFilter);
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		// isMainPage stays false when the activity is started without extras.
		if (bundle != null) {
			isMainPage = bundle.getBoolean("isMainPage");
		}
	}

	private void findViews() {
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		pageArea = (FrameLayout) findViewById(R.id.frame_page_home_area);
		switchCameraButton = (RotateImageView) findViewById(R.id.iv_front_back_camera);
		flashButton = (RotateImageView) findViewById(R.id.iv_falsh_lampb);
		focusView = findViewById(R.id.include_focus_distance);
		zoomSeekBar = (CustomSeekBar) findViewById(R.id.seekbar_zoom);

		bottomView = findViewById(R.id.include_bottom_camera);
		backButton = (RotateImageView) findViewById(R.id.iv_camera_page_back);
		picLibraryButton = (RotateImageView) findViewById(R.id.iv_pic_library);
		takePicButton = (RotateImageView) findViewById(R.id.iv_take_pic);

		focusAnimView = (ImageView) findViewById(R.id.iv_anim_fous);

		flashLayout = (LinearLayout) findViewById(R.id.ll_top_flash_lamp);
		tradeLayout = (LinearLayout) findViewById(R.id.ll_top_camera_trade);
		backLayout = (LinearLayout) findViewById(R.id.ll_top_camera_back_layout);
		openCameraTip = (TextView) findViewById(R.id.tv_opencamera_page);
	}

	private void initListeners() {
		flashLayout.setOnClickListener(new CameraFlashClickListener(this));
		tradeLayout.setOnClickListener(new CameraModeClickListener(this));
		zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(this));

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// 实例化方向改变的监听器(加速度传感器)
		orientationListener = new OrientationListener(handler);
		// The listener is given the handler; it is unregistered in onDestroy.
		sensorManager.registerListener(orientationListener, sensor,
				SensorManager.SENSOR_DELAY_UI);
	}

	private void loadLastPicture() {
		Bitmap bitmap = RecentMediaThumbnail.getInstance().getLatestThumbnail();
		if (bitmap == null) {
			bitmap = BitmapLoader.getInstance().loadBitmap(R.drawable.picture_lib_default);
		}
		// Shows the newest media thumbnail, or the default library image when none is returned,
		// with 5 dp rounded corners.
		picLibraryButton.setImageDrawable(new RoundedBitmapDrawable(bitmap, DisplayUtils.dpToPx(5.0F), 0));
	}

	final void initSurface() {
		// surfaceHolder stays null until this runs, and openCamera hands it to setPreviewDisplay,
		// so the holder must be set up before the preview starts.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setFixedSize(Constant.DisplayInfo.widthPixels, Constant.DisplayInfo.heightPixels);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.setFocusable(true);
		surfaceHolder = surfaceView.getHolder();
		SurfaceHolder.Callback holderCallback = new CameraSurfaceCallback(this);
		surfaceHolder.addCallback(holderCallback);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(new CameraCloseListener(this));
		picLibraryButton.setOnClickListener(new CameraAlbumClickListener(this));
		takePicButton.setOnClickListener(new CameraCaptureClickListener(this));
		surfaceView.setOnTouchListener(new CameraPreviewTouchListener(this));
		bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new CameraLayoutListener(this));
	}

	void showFocusIndicator(float touchX, float touchY) {
		// Example at density 2: dim is 160 px and size 80 px, so a tap at (300, 500) gives margins
		// (220, 420) and the 160 px box is centered on the tap.
		int dim = DisplayUtils.dpToPx(80.0F);
		int size = DisplayUtils.dpToPx(40.0F);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dim, dim);
		layoutParams.setMargins((int) touchX - size, (int) touchY - size, 0, 0);
		focusAnimView.setLayoutParams(layoutParams);
		focusAnimView.setVisibility(View.VISIBLE);

		if (camera != null) {
			// Any running autofocus is cancelled and the back camera's flash reapplied before a
			// new focus request that plays a sound.
			this.cancelAutoFocus();
			if (isBackCamera) {
				applyFlashMode(flashMode);
			}
			this.focusAt(this, true, touchX, touchY);
		}
	}

	final void takePicture() {
		if (camera != null) {
			// Back camera only: stop any autofocus and reapply flashMode so the capture uses the
			// current flash setting.
			if (isBackCamera) {
				cancelAutoFocus();
				applyFlashMode(flashMode);
			}
			PrefsManager prefs = PrefsManager.getInstance();
			if (!prefs.getBoolean("KeyCameraSound")) {
				// With a null shutter callback the picture is taken without one; the field stays
				// null for the rest of this instance.
				this.shutterCallback = null;
			}

			camera.takePicture(shutterCallback, null, new CameraPictureCallback(this));
		}
	}

	private Camera.ShutterCallback shutterCallback = 
			new CameraShutterCallback(this);

	// 闪光灯模式: 1 关闭, 2 打开, 3 自动
	private String flashModeName(int mode) {
		String flashModeName = "";
		switch (mode) {
		case 1:
			flashModeName = Camera.Parameters.FLASH_MODE_OFF;
			break;
		case 2:
			flashModeName = Camera.Parameters.FLASH_MODE_ON;
			break;
		case 3:
			flashModeName = Camera.Parameters.FLASH_MODE_AUTO;
			break;
		}
		return flashModeName;
	}

	void applyFlashMode(int mode) {
		String flash = flashModeName(mode);
		// Does nothing when the camera reports no flash modes or the requested mode is not among
		// them; a rejected setParameters is only logged.
		if (flashModes != null && flashModes.size() > 0) {
			if (!flashModes.contains(flash)) {
				return;
			}
			cameraParams.setFlashMode(flash);
			try {
				camera.setParameters(cameraParams);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void cancelAutoFocus() {
		if (camera != null) {
			try {
				camera.cancelAutoFocus();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	final void initCamera() {
		// cameraInfo is created before openCamera fills it; onResume also takes a non-null
		// cameraInfo as a sign that initialization has run.
		cameraInfo = new Camera.CameraInfo();
		if (cameraEnabled) {
			// Without the camera feature, a long toast is shown and no camera is opened.
			if (!hasCameraFeature(CameraActivity.this)) {
				ToastHelper.getInstance(getApplicationContext())
						.show(getString(R.string.device_does_not_support_camera), Toast.LENGTH_LONG);
				return;
			}
			if (isBackCamera) {
				openCamera(true);
			} else {
				openCamera(false);
			}
			configureCamera();
		}
	}

	private boolean hasCameraFeature(Context ctx) {
		return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	final void releaseCamera() {
		try {
			if (camera != null) {
				// The preview callback is cleared and the preview stopped before release;
				// resetting camera and previewing lets later calls see the closed state, and a
				// second call does nothing.
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
				previewing = false;
			}
		} catch (RuntimeException e) {
			LogUtils.i(e.getMessage());
		}
	}

	final void configureCamera() {
		if (camera != null) {
			// Parameters are read fresh from the opened camera; flashModes is cached here for
			// applyFlashMode.
			cameraParams = camera.getParameters();
			flashModes = cameraParams.getSupportedFlashModes();

			if (cameraParams != null) {
				// JPEG at quality 100; the preview and picture sizes come from CameraHelper
				// according to sizeMode.
				cameraParams.setPictureFormat(ImageFormat.JPEG);
				cameraParams.setJpegQuality(100);

				List<Camera.Size> previewSizes = cameraParams.getSupportedPreviewSizes();
				CameraHelper helper = CameraHelper.getInstance();
				Camera.Size previewSize = helper.choosePreviewSize(previewSizes, sizeMode);
				cameraParams.setPreviewSize(previewSize.width, previewSize.height);

				List<Camera.Size> pictureSizes = cameraParams.getSupportedPictureSizes();
				pictureSize = helper.choosePictureSize(pictureSizes, sizeMode);
				cameraParams.setPictureSize(pictureSize.width, pictureSize.height);

				// Continuous-picture focus is used when offered; otherwise the camera's current
				// focus mode is left in place.
				if (supportsContinuousFocus()) {
					cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				}
				boolean success = applyParameters();
				// Fallback when the device rejected the parameters: chooseOptimalSize picks a
				// preview size for the surface's current dimensions, the surface is resized and
				// the parameters are tried once more.
				if (!success) {
					previewSize = helper.chooseOptimalSize(previewSizes, surfaceView.getWidth(),
							surfaceView.getHeight());
					int dim = pageArea.getHeight();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
					// Camera sizes are given in sensor orientation, so the preview width becomes
					// the view's height. Example: page area 1000 px, topOffset 100 px, preview
					// width 1280: 1100 < 1280, so the top margin is dropped.
					layoutParams.height = previewSize.width;
					if ((dim + topOffset) < previewSize.width) {
						layoutParams.topMargin = 0;
					}
					surfaceView.setLayoutParams(layoutParams);
					cameraParams.setPreviewSize(previewSize.width, previewSize.height);

					success = applyParameters();
					// A second rejection shows the failure tip and a toast and disables zoom.
					if (!success) {
						openCameraTip.setText(getString(R.string.open_camera_fail));
						showShortToast(getString(R.string.open_camera_fail));
						zoomSeekBar.setEnabled(false);
					}
				}
			}
		}
	}

	private boolean applyParameters() {
		// Returns false on any exception, including one thrown by setParameters before the zoom
		// bar is updated.
		boolean success = true;
		try {
			camera.setParameters(cameraParams);
			// The seek bar range becomes 0 to getMaxZoom of the applied parameters.
			int max = cameraParams.getMaxZoom();
			zoomSeekBar.setMax(max);
			if (needsInit) {
				applyFlashMode(flashMode);
				Message msg = handler.obtainMessage();
				msg.what = 9;
				handler.sendMessage(msg);
				needsInit = false;
			}

		} catch (Exception ex) {
			success = false;
		}
		return success;
	}

	private boolean supportsAutoFocus() {
		// Returns false when there are no parameters or no focus-mode list.
		if (cameraParams == null || cameraParams.getSupportedFocusModes() == null) {
			return false;
		}
		for (String focusMode : cameraParams.getSupportedFocusModes()) {
			if (Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)) {
				return true;
			}
		}
		return false;
	}

	private boolean supportsContinuousFocus() {
		// Expects cameraParams to be set already; a missing focus-mode list yields false.
		if (cameraParams.getSupportedFocusModes() != null) {
			for (String focusMode : cameraParams.getSupportedFocusModes()) {
				if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(focusMode)) {
					return true;
				}
			}
		}
		return false;
	}

	public void focusAt(Activity activity, boolean playSound, float touchX, float touchY) {
		if (previewing && camera != null) {
			// Parameters are reloaded so the tap starts from the camera's current state; the
			// edited copy replaces cameraParams for the rest of the class.
			cameraParams = camera.getParameters();
			String focusMode = cameraParams.getFocusMode();
			// Focus areas are set only when the device supports them and the current mode uses
			// areas; metering areas share the same rectangle when they are supported.
			if (cameraParams.getMaxNumFocusAreas() != 0 && focusMode != null
					&& (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
							|| focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
							|| focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
							|| focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))) {

				CameraHelper helper = CameraHelper.getInstance();
				ArrayList<Camera.Area> focusAreas = helper.calculateTapArea(touchX, touchY, surfaceView.getWidth(), surfaceView.getHeight());
				cameraParams.setFocusAreas(focusAreas);

				if (cameraParams.getMaxNumMeteringAreas() != 0) {
					cameraParams.setMeteringAreas(focusAreas);
				}

				try {
					camera.setParameters(cameraParams);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}

			} else if (cameraParams.getMaxNumMeteringAreas() != 0) {

				// Devices without usable focus areas still get exposure metered at the tap point.
				CameraHelper helper = CameraHelper.getInstance();
				ArrayList<Camera.Area> meteringAreas = helper.calculateTapArea(touchX, touchY, surfaceView.getWidth(), surfaceView.getHeight());
				cameraParams.setMeteringAreas(meteringAreas);

				try {
					camera.setParameters(cameraParams);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}

			if (supportsAutoFocus()) {
				Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback(this, playSound, activity);
				// Switching to auto ends continuous-picture focus for later taps, because
				// cameraParams keeps this mode.
				cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				try {
					previewing = true;
					camera.setParameters(cameraParams);
					camera.autoFocus(autoFocusCallback);
				} catch (Exception e) {
					// If the request throws, the callback still runs with success false, so its
					// failure handling happens.
					autoFocusCallback.onAutoFocus(false, camera);
				}
			}
		}
	}

	public void playSound(Activity activity, int soundId) {
		if (activity != null) {
			// Each call creates its own player, which is released when playback completes.
			final MediaPlayer sound = MediaPlayer.create(activity, soundId);
			sound.setLooping(false);
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			sound.start();
		}
	}

	void openCamera(boolean isBackCamera) {
		if (isBackCamera) {
			// Opens a camera only when none is held; with one already open, control goes straight
			// on to restart the preview on it.
			if (camera == null) {
				int num = Camera.getNumberOfCameras();
				for (int i = 0; i < num; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					// A back-facing camera shows the focus and flash controls; a failed open only
					// sets the failure tip.
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						try {
							this.isBackCamera = true;
							camera = Camera.open(i);
							focusView.setVisibility(View.VISIBLE);
							flashButton.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							openCameraTip.setText(getString(R.string.open_camera_fail));
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			if (camera == null) {
				int num = Camera.getNumberOfCameras();
				for (int i = 0; i < num; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						try {
							this.isBackCamera = false;
							// hasFrontCamera records that a front camera was found; a failed open
							// returns before the preview code.
							hasFrontCamera = true;
							camera = Camera.open(i);
							focusView.setVisibility(View.GONE);
							flashButton.setVisibility(View.GONE);
						} catch (RuntimeException e) {
							e.printStackTrace();
							LogUtils.i("获取前摄像头失败！");
							return;
						}
					}
				}
				// No front camera: fall back to the back camera, which starts its own preview, and
				// return so the preview block below does not run a second time.
				if (!hasFrontCamera) {
					openCamera(true);
					ToastHelper.getInstance(getApplicationContext())
							.show(getString(R.string.no_front_facing_camera), Toast.LENGTH_LONG);
					return;
				}
			}
		}

		try {
			// The preview uses the holder from initSurface and the rotation from
			// PhotoUtils.getDisplayRotation; any failure releases the camera.
			if (camera != null) {
				camera.setPreviewDisplay(surfaceHolder);
				camera.setDisplayOrientation(PhotoUtils.getDisplayRotation(CameraActivity.this));
				camera.startPreview();
				previewing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
		}
	}

	public void setButtonsRotation(int degrees) {
		// All five buttons turn together with animation to the angle given by the caller.
		boolean animate = true;
		switchCameraButton.rotateTo(degrees, animate);
		flashButton.rotateTo(degrees, animate);
		backButton.rotateTo(degrees, animate);
		picLibraryButton.rotateTo(degrees, animate);
		takePicButton.rotateTo(degrees, animate);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the sensor listener and the receiver and drops pending handler work such as
		// initRunnable before releasing the camera.
		if (orientationListener != null) {
			sensorManager.unregisterListener(orientationListener);
		}
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
		handler.removeCallbacksAndMessages(null);
		releaseCamera();
		System.gc();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onResume, so after a stop the camera is reopened here and
		// onResume's null check then skips a second open.
		if (camera == null) {
			if (isBackCamera) {
				openCamera(true);
			} else {
				openCamera(false);
			}
			configureCamera();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a pause without a stop, reopen the released camera once initCamera has run.
		if (camera == null && cameraInfo != null) {
			if (isBackCamera) {
				openCamera(true);
			} else {
				openCamera(false);
			}
			configureCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The camera is released on every pause; onRestart or onResume reopens it when the
		// activity returns.
		releaseCamera();
		System.gc();
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
