/*
 * Swings a set of menu views along a circular arc with one ValueAnimator per view. The constructor
 * derives the arc radius from the screen width and menu width. initData must then be given the
 * views before startAnimation, because it builds the animators that startAnimation runs. View i
 * sits at angle 45·i degrees, and its AnimationControl evaluator turns it 45 degrees forward or
 * backward by orientation. getPoint turns an angle into x/y screen coordinates.
 */
package com.brirefen.mengkatt.anim;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brirefen.mengkatt.global.Constant;

import java.util.ArrayList;
import java.util.List;

public class MenuAnimation {
	
	List<View> menuViewList;
	Point circleCent = new Point();
	int circleR ;
	double needMoveAngle = 45;
	int allAngle = 180;
	int menuWith;//菜单栏的宽度
	private List<ValueAnimator> valueAnimatorList = new ArrayList<>();
	private List<AnimationControl> animationControlList = new ArrayList<>();
	Boolean orientation = true;
	
	public MenuAnimation(int editMenuSize,int menuWith){
		this.menuWith = menuWith;
		initCircle(editMenuSize);
	}
	
	public void initData(List<View> menuViewList,Boolean orientation){
		this.menuViewList = menuViewList;
		this.orientation = orientation;
		initAnimator();
	}
	
	private void initCircle(int editMenuSize){
		// Screen width minus two menu widths: with 1080 px and a 100 px menu, the radius is 980.
		circleR = Constant.DisplayInfo.widthPixels - menuWith*2;
		circleCent.x = 0;
		circleCent.y = Constant.DisplayInfo.heightPixels/2 + menuWith/2;
	}
	
	private void initAnimator(){
		for (int i = 0; i < menuViewList.size(); i++) {
			final View menuView = menuViewList.get(i);
			AnimationControl animationControl = new AnimationControl(i,orientation);
			animationControlList.add(animationControl);
			// Only one value is given, and evaluate works out the position from whichNum and the
			// fraction alone, without using the start or end point.
			ValueAnimator valueAnimator = ValueAnimator.ofObject(
					animationControl, initStartPoint(i));
			
			valueAnimator.setDuration(1500);
			valueAnimator.setTarget(menuView);
			// With one REVERSE repeat, the view travels forward for 1500 ms and then back for 1500
			// ms, so it ends where it started.
			valueAnimator.setRepeatCount(1);
			valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
			valueAnimator.setInterpolator(new LinearInterpolator());
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					PointF point = (PointF) valueAnimator.getAnimatedValue();
					menuView.setX(point.x);
					menuView.setY(point.y);
				}
			});
			valueAnimatorList.add(valueAnimator);
		}
	}
	
	public PointF initStartPoint(int whichNum){
		return getPoint(needMoveAngle*whichNum);
	}
	
	public PointF getPoint(double angle) {
		PointF p = new PointF();
		double hudu = (float) Math.toRadians(angle);// 先得到弧度
		p.x = (float) (circleR * Math.sin(hudu));
		// The x offset is 0 at angle 0 and R at 90°; y is shifted by an integer-divided margin.
		// With R 980, height 1920 and menu width 100, the shift is (1920-1960-200)/2 = -120, so
		// 90° gives (980, 860).
		p.y = (float) (circleR - circleR * Math.cos(hudu))+(Constant.DisplayInfo.heightPixels - circleR*2 - menuWith*2)/2;
		return p;
	}
	
	public void startAnimation(){
		for (ValueAnimator iterable_element : valueAnimatorList) {
			iterable_element.start();
		}
	}
	
	// Moves a menu item along the circle from its start angle, forward or backward by orientation
	public class AnimationControl implements TypeEvaluator<PointF>{
		int whichNum;
		Boolean orientation = true;
	    public AnimationControl(int whichNum,Boolean orientation) { 
	    	this.whichNum = whichNum;
	    	this.orientation = orientation;
	    } 
	    
	    /**
	     * evaluate reads this on every frame, so changing it mid-run reverses the direction from
	     * the next frame onward.
	     */
	    public void updateOrientation(Boolean orientation){
	    	this.orientation = orientation;
	    }
	    
	    @Override
		public PointF evaluate(float fraction, PointF startPoint, PointF endPoint) {
	    	// For whichNum 2 at fraction 0.5, the start is 90°, giving 112.5° forward or 67.5°
	    	// backward.
	    	double startAngele = needMoveAngle*whichNum;
	    	double changeAngele = needMoveAngle*fraction;
	    	PointF point;
	    	if (orientation) {
	    		double angele = startAngele + changeAngele;
	    		point = getPoint(angele);
			}else {
				double angele = startAngele - changeAngele;
				point = getPoint(angele);
			}	
			return point;
	    }
	}

}
