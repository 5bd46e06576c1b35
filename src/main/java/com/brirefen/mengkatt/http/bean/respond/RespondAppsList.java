package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.AppInfo;
import java.util.ArrayList;

/**
 * Reply of clientAppsList. A missing list means no more apps.
 */
public class RespondAppsList {

	private ArrayList<AppInfo> appList;

	public ArrayList<AppInfo> getAppList() {
		return appList;
	}
}
