/*
 * Wraps the reply's mission list. The getter returns the stored list itself, or null when none was
 * set.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.MissionInfo;
import java.util.ArrayList;

/**
 * Reply of clientLoadMissionList.
 */
public class RespondLoadMissionList {

	private ArrayList<MissionInfo> missionList;

	public ArrayList<MissionInfo> getMissionList() {
		return missionList;
	}
}
