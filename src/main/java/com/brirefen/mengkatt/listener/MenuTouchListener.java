/*
 * Drives a fan of menu views placed on a circle. Vertical drags rotate every view around the
 * circle, and a tap that barely moves picks the view under the finger and opens its screen.
 * orgRadians keeps each view's current angle, starting 45° apart. viewMove adds one fixed step to
 * every angle and places each view again with sine and cosine. fingerChange is the reference point
 * for drag steps and moves forward only when a step happens. Every touch event is consumed.
 */
package com.brirefen.mengkatt.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.brirefen.mengkatt.activity.AlbumActivity;
import com.brirefen.mengkatt.activity.CameraActivity;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.tools.PixelTool;

import java.util.ArrayList;
import java.util.List;

public class MenuTouchListener implements View.OnTouchListener {
	PointF fingerDown = new PointF();// 用户手指第一次触点的坐标
	PointF fingerChange = new PointF();// 用户手指刚触点后的坐标
	PointF fingerMove = new PointF();// 用户手指滑动到的坐标
	PointF fingerUp = new PointF();// 用户手指松开屏幕的坐标
	Activity activity;
	int intervalAngle = 45;// 每个小菜单之间的角度
	int needMoveAngle = 3;// 在界面轻微滑动需要移动的角度
	int menuWith;
	int circleR;
	double needMoveRadian = 0;
	List<Double> orgRadians = new ArrayList<Double>();// 用来存放每个菜单键所在的角度
	List<View> menuViewList;

	public MenuTouchListener(Activity activity, List<View> menuViewList,
			int menuWith) {
		this.menuViewList = menuViewList;
		this.activity = activity;
		// Circle radius is the screen width minus two menu widths, for example 1080 - 2*150 = 780.
		circleR = Constant.DisplayInfo.widthPixels - menuWith * 2;// 圆圈的半径

		for (int i = 0; i < menuViewList.size(); i++) {
			// Starting angles go 0°, 45°, 90° and so on, by list position.
			int menuInitAngle = intervalAngle * i;
			orgRadians.add(Math.toRadians(menuInitAngle));
		}

		// Each drag step turns all menus by 5°; the 45° spacing is used only for the first layout.
		needMoveRadian = Math.toRadians(5);// 手指各菜单滑动所需要移动的角度

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// The action is not masked, so events for a second finger match no case and are ignored.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fingerDown.x = event.getX();
			fingerDown.y = event.getY();
			fingerChange.x = fingerDown.x;
			fingerChange.y = fingerDown.y;
			break;

		case MotionEvent.ACTION_UP:
			fingerUp.x = event.getX();
			fingerUp.y = event.getY();
			isClickMenu();
			break;
		case MotionEvent.ACTION_MOVE:
			fingerMove.x = event.getX();
			fingerMove.y = event.getY();
			viewMove();
			break;
		}
		return true;
	}

	/**
	 * 判断用户点击了菜单的哪一个按钮
	 */
	private void isClickMenu() {

		float cha_x = fingerDown.x - fingerUp.x;
		float cha_y = fingerDown.y - fingerUp.y;
		// A tap is an up point within 10 px of the down point on both axes.
		if (Math.abs(cha_x) < 10 && Math.abs(cha_y) < 10) {// 说明用户不是在移动各菜单键，而是点击某个菜单键
			for (int i = 0; i < menuViewList.size(); i++) {
				View menuView = menuViewList.get(i);
				// The first view in list order whose bounds strictly contain the up point wins.
				if (fingerUp.x > menuView.getX()
						&& fingerUp.x < (menuView.getX()+menuView.getWidth())
						&& fingerUp.y > menuView.getY()
						&& fingerUp.y < (menuView.getY()+menuView.getHeight())) { // 判定用户点击了哪个按钮
					onClickMenu(i);
					break;// 跳出循环
				}
			}
		}
	}

	/**
	 * 让每个菜单按钮移动起来
	 */
	public void viewMove() {

		// A positive cha_y means the finger moved up. Taking abs first makes the sign depend only
		// on this move. For example, 500 to 485 gives 15 and a -5° step.
		float cha_y = fingerChange.y - fingerMove.y;
		needMoveRadian = Math.abs(needMoveRadian);
		// Moves under 10 px return before fingerChange is updated, so small moves add up until
		// they pass 10 px.
		if (Math.abs(cha_y) < 10) {
			return;
		}
		
		if (cha_y >10) {
			needMoveRadian = -needMoveRadian;
		}
		
		for (int i = 0; i < menuViewList.size(); i++) {
			View menuView = menuViewList.get(i);
			double orgRadian = orgRadians.get(i);
			double moveRadian = orgRadian + needMoveRadian;

			// x = R·sinθ and y = R(1−cosθ) + 25dp, which places the circle's centre at (0,
			// R+25dp). For example, R 780 at 90° gives x 780 and y 780 plus 25dp.
			float moveX = (float) (circleR * Math.sin(moveRadian));
			float movey = (float) (circleR - circleR
					* Math.cos(moveRadian))
					+ PixelTool.dp2px(25);
			menuView.setX(moveX);
			menuView.setY(movey);

			// The new angle is stored, so rotation adds up across drag steps.
			orgRadians.set(i, moveRadian);
		}

		fingerChange.x = fingerMove.x;
		fingerChange.y = fingerMove.y;
	}

	/**
	 * 点击某个菜单之后的操作事件
	 * 
	 * @param which
	 *            第几个菜单
	 */
	private void onClickMenu(int which) {
		// Index 0 to 4 follows list order; any other index leaves intent null and nothing starts.
		Intent intent = null;
		switch (which) {
		case 0:
			// 打开相机
			intent = new Intent(activity, CameraActivity.class);
			intent.putExtra("isMainPage", true);
			break;
		case 1:
			// 打开自定义照片库
			intent = new Intent(activity, AlbumActivity.class);
			intent.putExtra("isPicLibBtn", true);
			intent.putExtra("isMainPage", true);
			break;
		case 2:
			// 打开贴图
			intent = new Intent(activity, MaterialDownloadActivity.class);
			break;
		case 3:
			// 打开背景
			intent = new Intent(activity, AlbumActivity.class);
			intent.putExtra("isPicLibBtn", false);
			intent.putExtra("isMainPage", true);
			break;
		case 4:
			// 打开个人中心
			intent = new Intent(activity, PersonalCenterActivity.class);
			intent.putExtra("fromActivity", "HomeActivity");
			break;
		}

		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
