/*
 * Builds alert dialogs around one content view inflated in the constructor, so callers can look up
 * and fill its children before showing. show and showForEditor each create a new AlertDialog from
 * the shared builder, first removing the view from any earlier parent so it can be attached again.
 * The static helpers show a translucent loading dialog or a ProgressDialog, and close a dialog
 * only if it is showing.
 */
package com.brirefen.mengkatt.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;

/**
 * 
 * Description：自定义弹框
 */
public class DialogCustom {
	/**
	 * Applied to the builder in the constructor, so dialogs are not cancelable unless
	 * setCancelable says otherwise.
	 */
	Boolean cancelable = false;
	AlertDialog dialog;
	AlertDialog.Builder builder;
	View contentView;
	Activity activity;
	
	public DialogCustom(Activity activity, int layoutId) {
		this.activity = activity;
		this.builder = new AlertDialog.Builder(activity);
		this.builder.setCancelable(cancelable);
		this.contentView = LayoutInflater.from(activity).inflate(layoutId, null);
	}
	
	/**
	 * Description：获取控件
	 * @param viewId
	 * @return
	 */
	public View findViewById(int viewId){
		View view = contentView.findViewById(viewId);
		return view;
	}
	
	/**
	 * Description：设置点击屏幕是否消失，默认不消失
	 * @param cancelable
	 */
	public void setCancelable(Boolean cancelable){
		this.cancelable = cancelable;
		// A null value is stored but leaves the builder's earlier setting in force.
		if(cancelable != null){
			this.builder.setCancelable(cancelable);
		}
	}
	
	/**
	 * Description：显示弹框
	 */
	public  void show() {
		// When the activity is finishing nothing is shown and getDialog keeps its earlier value.
		if (!activity.isFinishing()) {
			dialog = builder.create();
			dialog.show();
			// A view can have only one parent; adding it while still attached to an earlier dialog
			// throws IllegalStateException.
			detachContentView();
			// Set after show because AlertDialog installs its own layout when first shown.
			dialog.getWindow().setContentView(contentView);
		}
	}
	
	/**
	 * Description：以setView方式显示弹框，用于带输入框的布局
	 */
	public void showForEditor(){
			detachContentView();
			// Here the view sits inside the alert's own frame, unlike show, which replaces the
			// whole window content.
			builder.setView(contentView);
			dialog = builder.create();
			dialog.show();
	}
	
	/**
	 * Description：获取弹框
	 * @return
	 */
	public AlertDialog getDialog(){
		// Null until show or showForEditor has created a dialog.
		return dialog;
	}
	
	/**
	 * Description：获取弹框当前显示的view
	 * @return
	 */
	public View getView(){
		return contentView;
	}

	private void detachContentView(){
		if(contentView.getParent() instanceof ViewGroup){
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
	}

	/**
	 * Description：加载对话框
	 * @param activity
	 * @param content
	 * @return
	 */
	public static Dialog progressDialog(Activity activity,String content){
		Dialog dialog=new Dialog(activity,R.style.DialogStyle);
		dialog.setCancelable(true);
		dialog.show();
		View v = LayoutInflater.from(activity).inflate(R.layout.item_loading, null);
		RelativeLayout relative = (RelativeLayout) v.findViewById(R.id.relative_dialog_login);
		TextView textView = (TextView) v.findViewById(R.id.tv_dialog_content);
		textView.setText(content);
		// Alpha 160 on the 0 to 255 scale leaves the background about 63 percent opaque.
		relative.getBackground().setAlpha(160);
		dialog.setContentView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		return dialog;
	}

	/**
	 * Description：关闭加载对话框
	 * @param dialog
	 */
	public static void closeDialog(Dialog dialog){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	/**
	 * Description：显示对话框
	 */
	public static ProgressDialog showDialog(Activity context, String strContent) {
		// Returns null without showing anything when the activity is null.
		ProgressDialog dialog = null;
		if(context != null){
			dialog = new ProgressDialog(context);
			dialog.setMessage(strContent);
			dialog.setCancelable(false);
			dialog.show();
		}		
		return dialog;
	}
	
	/**
	 * Description：显示对话框
	 */
	public static ProgressDialog showDialog(Activity context, String strContent, int max) {
		ProgressDialog dialog = null;
		if(context != null){
			dialog = new ProgressDialog(context);
			dialog.setMessage(strContent);
			// A horizontal bar from 0 to max, starting empty.
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setMax(max);
			dialog.setProgress(0);
			dialog.show();
		}
		return dialog;
	}
}
