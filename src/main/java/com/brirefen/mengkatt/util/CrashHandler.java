/*
 * Becomes the default handler for uncaught exceptions once register is called. For a crash it logs
 * the stack trace. When the test-version flag is set it writes the trace to a file; otherwise it
 * sends a short title and the full trace through HttpRequests. It then waits one second, schedules
 * the home activity to start a second later and finishes the app's activities.
 */
package com.brirefen.mengkatt.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.activity.HomeActivity;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;

import java.io.File;
import java.io.FileOutputStream;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static CrashHandler instance;

	public static synchronized CrashHandler getInstance() {
		
		if (instance == null) {
			
			instance = new CrashHandler();
			
		}
		
		return instance;
	}

	/**
	 * The previous default handler is replaced, not stored, so it never sees these exceptions.
	 */
	public void register() {
		
		Thread.setDefaultUncaughtExceptionHandler(this);
		
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// 获取异常堆栈信息
		String errMsg = Log.getStackTraceString(ex);
		
		LogUtils.e(errMsg);

		Log.e("LOG", errMsg);

		if (Constant.BaseSet.IS_TEST_VERSION) {
			
			saveExceptionToFile(errMsg);
			
		} else {
			
			// The title is the text up to and including the first "Exception":
			// "java.lang.NullPointerException: x" gives "java.lang.NullPointerException". Without
			// that word, the title is the class name of the throwable.
			if (!TextUtils.isEmpty(errMsg) && errMsg.length() > "Exception".length()) {
				
				 int exceptionIndex = errMsg.indexOf("Exception");
				 String errTitle = exceptionIndex >= 0
						 ? errMsg.substring(0, exceptionIndex + "Exception".length()) : ex.getClass().getName();
				
				 HttpRequests httpRequests = new HttpRequests();
					
				 httpRequests.clientSendExceptionInfo("3001001", errTitle, errMsg);
				
			}
			
		}

		// 休眠1秒,再重启应用
		try {
			
			// An interrupt only ends the pause early; the restart is scheduled either way.
			Thread.sleep(1000);
			
		} catch (InterruptedException e) {}
		
		restartApp();
		
	}
	

	private void restartApp() {
		
		// 启动一个Activity
		Intent intent = new Intent(BaseApplication.baseInstance(),
				HomeActivity.class);

		// FLAG_CANCEL_CURRENT replaces any pending intent made from the same intent and request
		// code 0, so repeated crashes leave one pending restart.
		PendingIntent restartIntent = PendingIntent.getActivity(
				BaseApplication.baseInstance(), 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		// 1000ms后重启应用
		AlarmManager mgr = (AlarmManager) BaseApplication.baseInstance()
				.getSystemService(Context.ALARM_SERVICE);
		
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
				restartIntent); // 1秒钟后重启应用

		// 退出程序
		BaseApplication.baseInstance().finishActivity();
	}

	/** 将异常信息写入文件 */
	public void saveExceptionToFile(String exceptionInfo) {
		
		try {
			
			String path = Environment.getExternalStorageDirectory().toString() + File.separator + "exception.txt";
			
			File file = new File(path);

			if (!file.exists()) {
				file.createNewFile();
			}

			// The file is opened without append, so each crash overwrites it and only the last
			// trace is kept.
			FileOutputStream outputStream = new FileOutputStream(path);

			try {
				outputStream.write(exceptionInfo.getBytes());
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			// Failures are only printed, which lets uncaughtException go on to the restart.
			e.printStackTrace();
		}

	}
}
