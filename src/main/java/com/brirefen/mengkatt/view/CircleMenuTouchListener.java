/*
 * Turns vertical drags into rotation of menu views placed on a circular arc, and turns taps into
 * opening the item under the finger. Each item's current angle is kept in angles; a move past a
 * 10-pixel threshold shifts every angle by a fixed 5 degrees and repositions the views. An up
 * event close to its down point is hit-tested against the items' bounds. The constructor reads
 * menuViews.get(5), so the list needs at least six views.
 */
package com.brirefen.mengkatt.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.brirefen.mengkatt.activity.AlbumActivity;
import com.brirefen.mengkatt.activity.CameraActivity;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleMenuTouchListener implements View.OnTouchListener {
	PointF downPoint = new PointF();
	PointF lastDownPoint = new PointF();
	PointF movePoint = new PointF();
	PointF upPoint = new PointF();
	List<View> menuViews;
	List<Double> angles = new ArrayList<Double>();
	double angleStep = 0;
	int radius;
	Handler handler;
	Activity activity;

	public CircleMenuTouchListener(Activity c, List<View> views, int r, Handler h) {
		menuViews = views;
		activity = c;
		radius = r;
		handler = h;
		// Items start 32 degrees apart: 10, 42, 74, 106, 138, 170 with the sixth view shown, or
		// 25, 57, 89 and so on when it is GONE.
		int startAngle = 10;
		if(menuViews.get(5).getVisibility()==View.GONE){
			startAngle = 25;
		}
		for (int i = 0; i < menuViews.size(); i++) {
			angles.add(Math.toRadians(startAngle + i * 32));
		}

		angleStep = Math.toRadians(5);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			lastDownPoint.x = downPoint.x;
			lastDownPoint.y = downPoint.y;
			break;
		case MotionEvent.ACTION_MOVE:
			movePoint.x = event.getX();
			movePoint.y = event.getY();
			rotateMenu();
			break;
		case MotionEvent.ACTION_UP:
			upPoint.x = event.getX();
			upPoint.y = event.getY();
			handleClick();
			break;
		}
		return true;
	}

	private void handleClick() {
		float xOffset = downPoint.x - upPoint.x;
		float yOffset = downPoint.y - upPoint.y;

		// A tap means the finger moved less than 10 pixels on both axes between down and up;
		// longer drags only rotate.
		if (Math.abs(xOffset) < 10 && Math.abs(yOffset) < 10) {
			for (int i = 0; i < menuViews.size(); i++) {
				View view = menuViews.get(i);
				if (upPoint.x > view.getX() && upPoint.x < (view.getX() + view.getWidth())) {
					if (upPoint.y > view.getY() && upPoint.y < (view.getHeight() + view.getY())) {
						openMenuItem(i);
						break;
					}
				}
			}
		}
	}

	public void rotateMenu() {
		float yOffset = lastDownPoint.y - movePoint.y;
		// A previous call may have negated angleStep, so it is reset to positive before the
		// direction is chosen.
		angleStep = Math.abs(angleStep);// angle 不能为负 角度为正，滑动角度变大

		if (Math.abs(yOffset) < 10)
			return;
		if (yOffset > 10)
			angleStep = -angleStep;// 向上滑动，角度变小

		for (int i = 0; i < menuViews.size(); i++) {
			View view = menuViews.get(i);
			double angle = angles.get(i) + angleStep;
			float x = (float) (radius * Math.sin(angle));
			// Position on a circle of the given radius: at angle 0 a view sits at x 0, y half the
			// screen height minus radius minus 50 dp; at 90 degrees it sits at x radius, y half
			// height minus 50 dp.
			float y = (float) (Constant.DisplayInfo.heightPixels / 2 - radius * Math.cos(angle) - DisplayUtils.dpToPx(50));
			view.setX(x);
			view.setY(y);

			angles.set(i, angle);
		}

		// The reference point moves only after a rotation, so small moves add up until they pass
		// 10 pixels, and each step turns the menu 5 degrees whatever the drag length.
		lastDownPoint.x = movePoint.x;
		lastDownPoint.y = movePoint.y;
	}

	private void openMenuItem(int pos) {
		Intent intent = null;
		switch (pos) {
		case 0:
			intent = new Intent(activity, CameraActivity.class);
			intent.putExtra("isMainPage", true);
			break;
		case 1:
			intent = new Intent(activity, AlbumActivity.class);
			intent.putExtra("isPicLibBtn", true);
			intent.putExtra("isMainPage", true);
			break;
		case 2:
			intent = new Intent(activity, MaterialDownloadActivity.class);
			break;
		case 3:
			intent = new Intent(activity, AlbumActivity.class);
			intent.putExtra("isPicLibBtn", false);
			intent.putExtra("isMainPage", true);
			break;
		case 4:
			intent = new Intent(activity, PersonalCenterActivity.class);
			intent.putExtra("fromActivity", "HomeActivity");
			break;
		// The sixth item opens no activity; it posts message what 28 to the supplied handler
		// instead.
		case 5:
			Message msg = new Message();
			msg.what = 28;
			handler.sendMessage(msg);
			break;
		}

		if (intent != null)
			activity.startActivity(intent);
	}
}
