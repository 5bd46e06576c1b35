/*
 * Builds dialogs for an activity. An instance keeps one layout, inflated in its constructor, and
 * puts it into a non-cancelable AlertDialog each time show runs. Static helpers build, show and
 * return loading, saving and progress dialogs, and dismissDialog closes any of them that is still
 * showing.
 */
package com.brirefen.mengkatt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;

public class DialogHelper {
	
	View contentView;
	AlertDialog.Builder builder;
	Activity activity;
	AlertDialog dialog;
	/**
	 * Read only by the constructor, so setting it later does not affect the builder.
	 */
	Boolean cancelable = false;
	
	public DialogHelper (Activity activity,int view){
		this.activity = activity;
		builder = new AlertDialog.Builder(activity);
		builder.setCancelable(cancelable);
		contentView = LayoutInflater.from(activity).inflate(view, null);
	}
	
	public View findViewById(int resourceId) {
		return contentView.findViewById(resourceId);
	}
	
	/**
	 * Does nothing while the activity is finishing. Otherwise each call builds a fresh dialog from
	 * the same builder, and getDialog returns the latest one, or null before the first.
	 */
	public void show(){
		if(!activity.isFinishing()){
			dialog = builder.create();
			dialog.show();
			// The view may still sit in the window of a dialog from an earlier show. A view that
			// has a parent cannot be added again, so it is detached first.
			if (contentView.getParent() instanceof ViewGroup) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			dialog.getWindow().setContentView(contentView);	
		}
		
	}
	
	public  AlertDialog getDialog(){
		return dialog;
	}
	
	public static Dialog showLoadingDialog(Activity activity, String content){
		Dialog dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setCancelable(true);
		dialog.show();
		View contentView = LayoutInflater.from(activity).inflate(R.layout.item_loading, null);
		RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.relative_dialog_login);	
		TextView contentTextView = (TextView) contentView.findViewById(R.id.tv_dialog_content);
		contentTextView.setText(content);
		// Background alpha 160 of 255 leaves the background partly see-through.
		relativeLayout.getBackground().setAlpha(160);
		dialog.setContentView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		
		return dialog;
	}
	
	public static Dialog showSavingDialog(Activity activity){
		
		Dialog dialog = new Dialog(activity, R.style.DialogStyle);
		
		dialog.setCancelable(true);
		
		dialog.show();
		
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_saving, null);
		
		LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.line_dialog_saving);
		
		ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_saving_animation);
		
		AnimationDrawable animationDrawable = new AnimationDrawable();//  动画类
		
		// Two 150 ms frames loop because one-shot is off, so the image alternates every 150 ms.
		animationDrawable.addFrame(activity.getResources().getDrawable(R.drawable.saving_animation_1), 150);//添加图片和持续时间
		
		animationDrawable.addFrame(activity.getResources().getDrawable(R.drawable.saving_animation_2), 150);
		
		animationDrawable.setOneShot(false);
		
		imageView.setImageDrawable(animationDrawable);//将AnimationDrawable指定给ImageView
		
		//开始动画
		animationDrawable.start();


		linearLayout.getBackground().setAlpha(200);
		
		dialog.setContentView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		
		return dialog;
		
	}
	
	
	public static void dismissDialog(Dialog dialog){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * Returns null for a null activity. The user cannot cancel the dialog, so code must dismiss
	 * it.
	 */
	public static ProgressDialog showProgressDialog(Activity activity, String title) {
		ProgressDialog progressDialog = null;
		if (activity != null) {
			progressDialog = new ProgressDialog(activity);

			progressDialog.setMessage(title);

			progressDialog.setCancelable(false);

			progressDialog.show();

		}
		return progressDialog;
	}
}
