/*
 * Process-wide handler for uncaught exceptions, installed by init. It logs the stack trace, sends
 * the exception type and full trace to the server when the build is not a test build, waits a
 * second, schedules HomeActivity to start a second later and then calls the application's
 * finishActivity.
 */
package com.brirefen.mengkatt.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.activity.HomeActivity;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;

/**
 * 
 * Description:自定义异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance; // 单例引用，这里我们做成单例的，因为一个应用程序里面只需要有一个UncaughtExceptionHandler实例

	public synchronized static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init() {
		// Replaces whatever default handler was set before; this one does not pass the exception
		// on.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 在这里获取错误信息，正式版本上送到服务器，然后重启应用
	 */
	@Override
	public void uncaughtException(Thread t, final Throwable ex) {
		String crashLog = Log.getStackTraceString(ex);// 得到错误信息
		Log.e("LOG", crashLog);
		LogUtils.e(crashLog);
		
		//获取异常类型
		if(!TextUtils.isEmpty(crashLog)){
			// Keeps the log up to and including the first "Exception". For example,
			// "java.lang.NullPointerException: ..." gives "java.lang.NullPointerException". With
			// no match, the class name of the throwable is used.
			int exceptionIndex = crashLog.indexOf("Exception");
			// The 9 added is the length of "Exception", so the word itself stays in the name.
			String exceptionName = exceptionIndex >= 0
					? crashLog.substring(0, exceptionIndex+9) : ex.getClass().getName();
			//正式版本，把异常上送
			if(!Constant.BaseSet.IS_TEST_VERSION){
				new HttpRequests().clientSendExceptionInfo("3001001", exceptionName, crashLog);
			}
		}
		
		try {
			// An interrupt ends the wait early and is ignored.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		reStartApp();// 应用程序自启动

	}

	/**
	 * 应用程序自启动方法
	 */
	private void reStartApp() {
		Intent intent = new Intent(BaseApplication.baseInstance(), HomeActivity.class);
		PendingIntent restartIntent = PendingIntent.getActivity(
				BaseApplication.baseInstance(), 0, intent,Intent.FLAG_ACTIVITY_NEW_TASK);

		AlarmManager mgr = (AlarmManager) BaseApplication.baseInstance().getSystemService(Context.ALARM_SERVICE);
		// RTC uses wall-clock time and does not wake a sleeping device, so the restart may wait
		// until the device wakes.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 重启应用，固定1s
		BaseApplication.baseInstance().finishActivity();
	}

}
