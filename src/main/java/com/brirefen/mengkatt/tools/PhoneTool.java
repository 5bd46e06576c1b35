/*
 * Static helpers that read app, device, SIM and network details through context, which is taken
 * from BaseApplication.baseInstance() when the class first loads, so that instance must exist
 * before any method here runs. Most getters swap an empty result for a placeholder, usually "0",
 * so callers get a non-empty string; getGateway and getPhoneBrand fall back to an empty string
 * instead.
 */
package com.brirefen.mengkatt.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.global.BaseApplication;

/**
 * 获取电话相关信息公共类
 * 
 */
public class PhoneTool {

	public static Context context = BaseApplication.baseInstance();

	/**
	 * 获得软件版本
	 * 
	 * @return
	 */
	public static String getSoftwareVersion() {

		String version = "";
		PackageInfo info = null;
		// Returns the integer versionCode as text, e.g. 12 becomes "12"; a package that cannot be
		// found yields "0".
		try {
			PackageManager manager = context.getPackageManager();
			info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionCode + "";

			if (StringTool.isEmpty(version))
				version = "0";

		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e("获取软件版本异常" + e.getMessage());
			version = "0";
		}

		return version;
	}

	public static String getPhoneSystem() {
		// This is the API level as a string, e.g. "19".
		String phoneSystem = Build.VERSION.SDK;
		if (StringTool.isEmpty(phoneSystem))
			phoneSystem = "0";

		return phoneSystem;
	}

	/**
	 * 获得运营商
	 * 
	 * @return
	 */
	public static String getGateway() {
		String gateway = "";
		TelephonyManager mTm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = mTm.getSimState();
		// An operator string shorter than three characters cannot hold the three-digit country
		// code plus a network code, so it gets the same no-card label as a missing SIM.
		if (TelephonyManager.SIM_STATE_ABSENT == simState
				|| mTm.getNetworkOperator().length() < 3) {// 未插SIM卡或运营号无效
			gateway = "无卡";
		} else {// 判断运营商,运营号根据ISO国家代码和国家内移动网络运营商代码

			// mTm.getNetworkOperator() 运营号
			try {// 判断运营商
				// Drops the three-digit country code and keeps the network code stripped of
				// non-digits; for example "00001" gives "01", which parses to 1 and selects the
				// second label. Codes other than 0, 1 and 2, or an empty remainder that makes
				// parseInt throw, give an empty string.
				String numeric = mTm.getNetworkOperator().substring(3);
				numeric = numeric.replaceAll("[^0-9]", "");
				int ID = Integer.parseInt(numeric);
				switch (ID) {
				case 0:
					gateway = "中国移动";
					break;
				case 1:
					gateway = "中国联通";
					break;
				case 2:
					gateway = "中国电信";
					break;
				default:
					gateway = "";
					break;
				}

			} catch (Exception ex) {
				gateway = "";
			}
		}

		return gateway;
	}

	/**
	 * 获得当前用户号码
	 * 
	 * @return
	 */
	public static String getPhoneNum() {

		TelephonyManager mTm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNum = mTm.getLine1Number();
		if (StringTool.isEmpty(phoneNum))
			phoneNum = "0";
		else
			phoneNum = phoneNum.trim();

		return phoneNum;
	}

	/**
	 * 获得当前手机型号
	 * 
	 * @return
	 */
	public static String getPhoneModel() {
		String phoneModel = Build.MODEL;
		if (StringTool.isEmpty(phoneModel))
			phoneModel = "0";

		return phoneModel;
	}

	public static String getPhoneBrand() {
		String phoneModel = Build.BRAND;
		if (StringTool.isEmpty(phoneModel))
			phoneModel = "";

		return phoneModel;
	}

	/**
	 * 获得当前手机设备号
	 * 
	 * @return
	 */
	public static String getImei() {
		TelephonyManager mTm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mTm.getDeviceId();
		if (StringTool.isEmpty(imei))
			imei = "0";

		return imei;
	}

	/**
	 * 获得当前手机SIM卡
	 * 
	 * @return
	 */
	public static String getImsi() {
		TelephonyManager mTm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = mTm.getSubscriberId();
		if (StringTool.isEmpty(imsi))
			imsi = "0";

		return imsi;
	}

	/**
	 * 获得当前手机ICCID
	 * 
	 * @return
	 */
	public static String getIccid() {
		TelephonyManager mTm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String iccid = mTm.getSimSerialNumber();
		if (StringTool.isEmpty(iccid))
			iccid = "0";

		return iccid;
	}

	/**
	 * 获得手机mac地址
	 * 
	 * @return
	 */
	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		// An empty MAC becomes the all-zero form "0:0:0:0:0:0" rather than "0".
		if (StringTool.isEmpty(macAddress))
			macAddress = "0:0:0:0:0:0";

		return macAddress;
	}

	/**
	 * 获得用户区域
	 * 
	 * @return
	 */
	public static String getUserRegion(BaseApplication myApplication) {

		String newUserRegion = myApplication.getDetailAddress();

		if (StringTool.isEmpty(newUserRegion))
			newUserRegion = "定位失败";

		return newUserRegion;
	}

	/**
	 * 获得手机IP地址
	 * 
	 * @return
	 */
	@SuppressWarnings("static-access")
	public static String getPhoneIp() {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(context.WIFI_SERVICE);

		if (!wifiManager.isWifiEnabled()) {
			return intToIp(0);
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		int ipAddr = info.getIpAddress();
		String ip = intToIp(ipAddr);

		return ip;
	}

	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}
}
