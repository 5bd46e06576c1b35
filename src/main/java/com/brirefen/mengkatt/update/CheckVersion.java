/*
 * Checks a server for a newer app build and leads the user through updating. The constructors read
 * the installed versionCode, getNewVersion sends the request and parses the JSON reply, and
 * checkNewVersion compares versions and picks a flow: an optional dialog whose confirm button
 * installs an already saved APK or starts ChoiceUpdate, or a forced update that offers a saved APK
 * for install or downloads through ForceUpdate. The optional ICheckVersionAction hears needUpdate
 * or noUpdate and then afterCheckVersion, right after any dialog is shown rather than after the
 * user's choice.
 */
package com.brirefen.mengkatt.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.VersionInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.been.responde.RespondeUpdateVersionInfo;
import com.brirefen.mengkatt.impl.RequestResultImpl;
import com.brirefen.mengkatt.interfaces.ICheckVersionAction;
import com.brirefen.mengkatt.tools.DialogCustom;
import com.brirefen.mengkatt.tools.FileTool;
import com.brirefen.mengkatt.tools.NetTool;
import com.brirefen.mengkatt.tools.SystemTool;
import com.brirefen.mengkatt.util.ApkUtils;
import com.brirefen.mengkatt.widget.TypesetTextView;

import java.io.File;

public class CheckVersion {
	
	ICheckVersionAction action = null;
	int currentVersion;
	VersionInfo versionInfo;
	Activity activity;
	
	/**
	 * currentVersion stays 0 if the package lookup fails, so any server version above 0 then
	 * counts as newer.
	 */
	public CheckVersion(Activity activity,ICheckVersionAction action){
		
		this.action = action;
		this.activity = activity;
		
		try {
			currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			
			e.printStackTrace();
		}
	}
	/**
	 * Leaves action null; every callback below checks for that.
	 */
	public CheckVersion(Activity activity){
		
		this.activity = activity;
		try {
			currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void getNewVersion(){
		
		HttpRequests httpRequestsMethod = new HttpRequests(new RequestResultImpl(){

			@Override
			public void onSuccess(String responseInfo) {
				
				// A reply with no body object or no version object is reported as no update below;
				// when both are present checkNewVersion sends the callbacks itself and the later
				// condition is false.
				RespondeUpdateVersionInfo info = Constant.gson.fromJson(responseInfo, RespondeUpdateVersionInfo.class);
				if(info != null){
					
					versionInfo = info.getVersionInfo();
					if(versionInfo != null){
						
						LogUtils.i("解析结果："+versionInfo.toString());
						checkNewVersion();
					}
				}
				if((info == null || versionInfo == null) && action != null){
					
					action.noUpdate();
					action.afterCheckVersion();
				}
			}

			@Override
			public void onFailure(String exceptionInfo) {
				
				if(action != null){
					
					action.noUpdate();
					action.afterCheckVersion();
				}
			}
		});
		
		
		httpRequestsMethod.clientUpdateVersion();
	}
	
	 //检查新版本
	private void checkNewVersion() {
		
		// Updates only when the server build is strictly higher, e.g. 24 installed against 25, and
		// the activity is not finishing, so a dialog can still attach to it.
		if(currentVersion < versionInfo.getSoftwareVersion() && !activity.isFinishing()){
			
			//是否为强制更新
			if(versionInfo.getIsConstraint() == 0){//不是
				
				
				final DialogCustom dialogCustom = new DialogCustom(activity, R.layout.version_update_dialog);
				TypesetTextView typesetTextView = (TypesetTextView)dialogCustom.findViewById(R.id.update_dialog_content);
				typesetTextView.setText(versionInfo.getVersionInfo());
				
				ImageView updateNow = (ImageView)dialogCustom.findViewById(R.id.update_dialog_nowButton);
				updateNow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						
						//立即更新
						isAlreadyDownload();
						dialogCustom.getDialog().dismiss();
						
					}
				});
				
				//暂不更新
				ImageView updateNext = (ImageView)dialogCustom.findViewById(R.id.update_dialog_nextButton);
				updateNext.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						dialogCustom.getDialog().dismiss();
					}
				});
				
				dialogCustom.show();
			
			}
			else{//强制更新
				
				//是否下载过
				int version = versionInfo.getSoftwareVersion();
				// Must match the path built in ChoiceUpdate and ForceUpdate, e.g. version 25 gives
				// aimengpai_25.apk in the save folder, so a finished download is found here.
				String saveFilePath = FileTool.getSaveFilePath(0)+"aimengpai_"+version+".apk";
				final File apkfile = new File(saveFilePath);
				
				
				// Both existence and ApkUtils.isApkValid are required before offering the install
				// dialog; otherwise the download starts again.
				if(apkfile.exists() && ApkUtils.isApkValid(saveFilePath)){
					//安装包已下载过
					final DialogCustom dialogCustom = new DialogCustom(activity, R.layout.install_dialog);
					TextView tvContent = (TextView) dialogCustom.findViewById(R.id.install_dialog_content);
					tvContent.setText("安装包已下载过,请更新！");
					
					Button open = (Button) dialogCustom.findViewById(R.id.install_dialog_open);
					open.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							
							// After the installer starts, the dialog closes and the activity
							// finishes, so the old build is not used further from here.
							SystemTool.installApk(apkfile, true);
							dialogCustom.getDialog().dismiss();
							activity.finish();
						}
					});
					
					dialogCustom.show();
				}
				else{
					
					forceUpdate();
				}
			}
			
			// Fires as soon as the dialogs are shown, before the user acts on them.
			if(action != null)
				action.needUpdate();
		}else{
			if(action != null)
				action.noUpdate();
		}
		
		if(action != null)
			action.afterCheckVersion();
	}
	
	private void forceUpdate() {
		
		// On Wi-Fi the forced download starts at once; on mobile data the user confirms first, and
		// declining calls finishActivity on the application instead of continuing with the old
		// build.
		Boolean isWifi = NetTool.GetNetMethod().isWifi(activity);
		if(isWifi){
			
			ForceUpdate forceUpdate = new ForceUpdate(activity);
			forceUpdate.update(versionInfo);
		}else{
			
			final DialogCustom dialogCustom = new DialogCustom(activity, R.layout.delete_material_dialog);
			TextView tvContent = (TextView) dialogCustom.findViewById(R.id.delete_material_dialog_content);
			tvContent.setText("您当前连接网络为移动网络，可能会产生流量费,是否更新？");
			Button comit = (Button) dialogCustom.findViewById(R.id.delete_material_dialog_comitButton);
			comit.setText("更新");
			comit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					dialogCustom.getDialog().dismiss();
					ForceUpdate forceUpdate = new ForceUpdate(activity);
					forceUpdate.update(versionInfo);
				}
			});
			
			Button cancle = (Button) dialogCustom.findViewById(R.id.delete_material_dialog_cancleButton);
			cancle.setText("退出");
			cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					dialogCustom.getDialog().dismiss();
					BaseApplication baseApp = (BaseApplication)activity.getApplication();
					baseApp.finishActivity();
				}
			});
			dialogCustom.show();
		}
	}
	/**
	 * Reuses a valid APK already saved for this version; otherwise downloads it with ChoiceUpdate.
	 */
	private void isAlreadyDownload() {
		
		int version = versionInfo.getSoftwareVersion();
		String saveFilePath = FileTool.getSaveFilePath(0)+"aimengpai_"+version+".apk";
		File apkfile = new File(saveFilePath);
		
		if(apkfile.exists() && ApkUtils.isApkValid(saveFilePath)){
			SystemTool.installApk(apkfile,true);
		}else{
			
			ChoiceUpdate choiceUpdate = new ChoiceUpdate(activity);
			choiceUpdate.update(versionInfo);
		}
	}
}
