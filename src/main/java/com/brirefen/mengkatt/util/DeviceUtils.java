package com.brirefen.mengkatt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.tools.PhoneTool;

/**
 * Device, carrier and app version facts sent with the requests. The phone queries are those of
 * tools.PhoneTool; where the system refuses one (no permission, no SIM, no Wi-Fi service) the
 * value reads as PhoneTool's empty value.
 */
public class DeviceUtils {

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The version code as text, "0" when unknown. */
	public static String getSoftwareVersion() {
		return PhoneTool.getSoftwareVersion();
	}

	public static int getVersionCode() {
		try {
			Context context = BaseApplication.baseInstance();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName() {
		try {
			Context context = BaseApplication.baseInstance();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getPhoneModel() {
		return PhoneTool.getPhoneModel();
	}

	public static String getPhoneSystem() {
		return PhoneTool.getPhoneSystem();
	}

	/** Opens the address in the browser. */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static String getImei() {
		try {
			return PhoneTool.getImei();
		} catch (RuntimeException e) {
			return "0";
		}
	}

	public static String getImeiCode() {
		return getImei();
	}

	public static String getMacAddress() {
		try {
			return PhoneTool.getMacAddress();
		} catch (RuntimeException e) {
			return "0:0:0:0:0:0";
		}
	}

	/** The carrier's name, "无卡" without a SIM, "" when unknown. */
	public static String getOperatorName() {
		try {
			return PhoneTool.getGateway();
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getGateway() {
		return getOperatorName();
	}

	public static String getUserRegion(BaseApplication application) {
		return PhoneTool.getUserRegion(application);
	}

	public static String getPhoneNum() {
		try {
			return PhoneTool.getPhoneNum();
		} catch (RuntimeException e) {
			return "0";
		}
	}

	public static String getImsiCode() {
		try {
			return PhoneTool.getImsi();
		} catch (RuntimeException e) {
			return "0";
		}
	}

	public static String getIccidCode() {
		try {
			return PhoneTool.getIccid();
		} catch (RuntimeException e) {
			return "0";
		}
	}

	public static String getClientIp() {
		try {
			return PhoneTool.getPhoneIp();
		} catch (RuntimeException e) {
			return "0.0.0.0";
		}
	}
}
