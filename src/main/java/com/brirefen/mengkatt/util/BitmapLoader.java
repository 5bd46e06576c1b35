package com.brirefen.mengkatt.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.brirefen.mengkatt.global.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes picture files, scales bitmaps and takes snapshots of views.
 */
public class BitmapLoader {

	private static BitmapLoader instance;

	public static BitmapLoader getInstance() {
		if (instance == null) {
			instance = new BitmapLoader();
		}
		return instance;
	}

	/** Writes the bytes to path, making its folder; false on any failure. */
	public boolean save(byte[] data, String path) {
		if (data == null || path == null) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/** Writes the bitmap to path, as PNG when the name ends in .png, else as JPEG. */
	public boolean save(Bitmap bitmap, String path) {
		if (bitmap == null || path == null || bitmap.isRecycled()) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean written = bitmap.compress(format, 100, out);
			out.flush();
			return written;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	public boolean saveBitmap(Bitmap bitmap, String path) {
		return save(bitmap, path);
	}

	private void close(FileOutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** The whole file, or null when it can't be read. */
	public byte[] loadBytes(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		return BitmapUtils2.getInstance().readBytes(file);
	}

	public byte[] readFile(String path) {
		return loadBytes(path);
	}

	public byte[] readBytes(String path) {
		return loadBytes(path);
	}

	public Bitmap loadBitmap(int resId) {
		return BitmapFactory.decodeResource(BaseApplication.baseInstance().getResources(), resId);
	}

	/** Decodes at 1/sampleSize of the full size; null when the bytes are no picture. */
	public Bitmap decodeBitmap(byte[] data, int sampleSize) {
		if (data == null || data.length == 0) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	/** Scales into width x height keeping the proportions. */
	public Bitmap scaleBitmap(Bitmap src, int width, int height) {
		return scaleBitmap(src, width, height, true);
	}

	/**
	 * Returns a new bitmap: with keepRatio, as large as fits in width x height with the source's
	 * proportions; otherwise exactly width x height. With no size to fit (0) the source is
	 * copied unscaled.
	 */
	public Bitmap scaleBitmap(Bitmap src, int width, int height, boolean keepRatio) {
		if (src == null) {
			return null;
		}
		int w = width;
		int h = height;
		if (width > 0 && height > 0 && keepRatio) {
			float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
			w = Math.max(1, Math.round(src.getWidth() * scale));
			h = Math.max(1, Math.round(src.getHeight() * scale));
		}
		return scaleTo(src, w, h);
	}

	/**
	 * Scales keeping the proportions so that the bitmap covers width x height (one side equal,
	 * the other as large or larger). recycleSource frees the source when a new bitmap was made.
	 */
	public Bitmap resizeBitmap(Bitmap src, int width, int height, boolean recycleSource) {
		if (src == null) {
			return null;
		}
		int w = width;
		int h = height;
		if (width > 0 && height > 0) {
			float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
			w = Math.max(1, Math.round(src.getWidth() * scale));
			h = Math.max(1, Math.round(src.getHeight() * scale));
		}
		Bitmap result = scaleTo(src, w, h);
		if (recycleSource && result != src) {
			src.recycle();
		}
		return result;
	}

	/** Always a new bitmap, so callers may recycle the source afterwards. */
	private Bitmap scaleTo(Bitmap src, int w, int h) {
		if (w <= 0 || h <= 0 || (w == src.getWidth() && h == src.getHeight())) {
			Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
			return src.copy(config, true);
		}
		return Bitmap.createScaledBitmap(src, w, h, true);
	}

	/**
	 * Draws a laid-out view into a new bitmap of its size; null when it has no size yet.
	 * Without transparent the picture gets a white ground, as a saved photo has.
	 */
	public Bitmap captureView(View view, boolean transparent) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if (!transparent) {
			canvas.drawColor(Color.WHITE);
		}
		view.draw(canvas);
		return bitmap;
	}

	public Bitmap createViewBitmap(View view, boolean transparent) {
		return captureView(view, transparent);
	}

	public Bitmap getViewBitmap(View view, boolean transparent) {
		return captureView(view, transparent);
	}

	/**
	 * Draws a view that may not be on screen: it is measured at its own size and laid out first.
	 */
	public Bitmap viewToBitmap(View view) {
		if (view == null) {
			return null;
		}
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(spec, spec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		return captureView(view, true);
	}

	public Bitmap createBitmapFromView(View view) {
		return viewToBitmap(view);
	}

	/** The file path behind a picked picture: file uris directly, content uris from the media store. */
	public String getImagePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	public String getPathFromUri(Context context, Uri uri) {
		return getImagePath(context, uri);
	}

	/**
	 * A copy of the bitmap with rounded corners of the given radius; the mask is painted in
	 * color (its alpha is ignored).
	 */
	public static Bitmap toRoundedBitmap(int color, Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFF000000 | color);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
