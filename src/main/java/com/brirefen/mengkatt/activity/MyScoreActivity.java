/*
 * Shows the user's score together with two lists: a fixed three-row list of what the score can be
 * used for, and a list of missions for earning it. For a logged-in user (an id other than -1),
 * initViews sends a user-info update broadcast and fills in the score. It also adds header views,
 * sets the first adapter and starts a mission request through HttpRequests with
 * MyScoreMissionCallback. initMissions builds the mission list and its adapter.
 * updateMissionStates then marks missions done from stored dates and server flags, so initMissions
 * must run before it.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.MissionAdapter;
import com.brirefen.mengkatt.bean.MissionInfo;
import com.brirefen.mengkatt.bean.MissionSituationInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.widget.CustomListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyScoreActivity extends BaseFragmentActivity {

	CustomListView canDoList;
	CustomListView howToGetList;
	SimpleAdapter canDoAdapter;
	MissionAdapter missionAdapter;
	List<MissionInfo> missions;
	TextView bunsView;

	/**
	 * Holds the per-mission date strings that updateMissionStates compares with today's date.
	 */
	PrefsManager prefs = PrefsManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		initViews();
	}

	private void initViews() {

		setHeaderTitle(getString(R.string.myscore),
				R.drawable.second_back_bg_selector);

		// A logged-out user (id -1) gets no broadcast and keeps the layout's default score text.
		if (BaseApplication.baseInstance().mUser.getUserId() != -1) {
			Intent intent = new Intent();
			intent.setAction("mengkatt.userInfoDataUpdateBroadCast");
			BaseApplication.baseInstance().sendBroadcast(intent);
		}

		bunsView = (TextView) findViewById(R.id.my_score_tv_buns);
		if (BaseApplication.baseInstance().mUser.getUserId() != -1) {
			bunsView.setText(BaseApplication.baseInstance().mUser
					.getUserScore() + "");// 设置面饼数量
		}
		canDoList = (CustomListView) findViewById(R.id.lv_score_can_do);
		View canDoHeadView;
		View howToGetHeadView;
		howToGetList = (CustomListView) findViewById(R.id.lv_how_get_score);

		// 为listview添加标题view
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		canDoHeadView = inflater.inflate(
				R.layout.item_buns_can_do_headview, null);
		canDoList.addHeaderView(canDoHeadView);
		howToGetHeadView = inflater.inflate(R.layout.item_score_headview, null);
		howToGetList.addHeaderView(howToGetHeadView);

		// score can do
		String[] from = new String[] { "title", "img" };
		int[] to = new int[] { R.id.title, R.id.img_icon };
		canDoAdapter = new SimpleAdapter(this, createDefaultItems(),
				R.layout.item_score_can_do, from, to);
		canDoList.setAdapter(canDoAdapter);
		canDoList.setBackgroundDrawable(initDisplayInfo());
		// An alpha of 76 out of 255 makes the panel about 30% opaque. It is applied after
		// setBackgroundDrawable, so it acts on the new drawable.
		canDoList.getBackground().setAlpha(76);

		// This list keeps the background from the layout; only its alpha changes.
		howToGetList.getBackground().setAlpha(76);
		loadMissionList();
	}

	/**
	 * Pale yellow rounded panel with 13dp corners. The stroke has zero width, so no outline
	 * appears.
	 */
	public GradientDrawable initDisplayInfo() {
		float cornerRadius = DisplayUtils.dpToPx(13.0F);
		int strokeColor = Color.parseColor("#ffffff");
		float strokeWidth = 0;
		int solidColor = Color.parseColor("#fff7c2");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(solidColor);
		gd.setCornerRadius(cornerRadius);
		gd.setStroke((int) strokeWidth, this.getResources().getColor(
				R.color.transparent));
		return gd;
	}

	private String getTodayDate() {
		// Formats as year.month.day, with a four-digit year and two-digit month and day. Stored
		// task dates must use the same form to match.
		return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
				.format(new Date());
	}

	private void loadMissionList() {
		// The response is handled by MyScoreMissionCallback, which is given this activity.
		HttpRequests requests = new HttpRequests(
				new MyScoreMissionCallback(this));
		requests.clientLoadMissionList();
	}

	/**
	 * Marks missions as done (state 1) and refreshes the list. missions must already be built,
	 * since a null list would throw at size(). An empty list or a null mission returns early.
	 */
	void updateMissionStates(MissionSituationInfo mission) {

		if (missions.size() == 0 || mission == null) {
			return;
		}

		// Position i ties together the mission in the list, the prefs key userTaskTab[i] and the
		// server flag chosen by the switch. userTaskTab therefore needs at least as many entries
		// as missions.
		for (int i = 0; i < missions.size(); i++) {
			String taskTime = prefs.getString(Constant.SharedPrefer.userTaskTab[i]);

			// A stored date equal to today marks the mission done without checking the server
			// flags.
			if (getTodayDate().equals(taskTime)) {
				missions.get(i).setTaskState(1);
				continue;
			}

			// Otherwise, a non-zero server flag for that position marks the mission done. A zero
			// flag leaves the state unchanged, so this method never resets a mission to 0.
			switch (i) {
			case 0:
				if (mission.getLoginBonusFlag() != 0) {
					missions.get(i).setTaskState(1);
				}
				break;

			case 1:
				if (mission.getUseBonusFlag() != 0) {
					missions.get(i).setTaskState(1);
				}
				break;

			case 2:
				if (mission.getShareWeiboBonusFlag() != 0) {
					missions.get(i).setTaskState(1);
				}
				break;

			case 3:
				if (mission.getShareQqBonusFlag() != 0) {
					missions.get(i).setTaskState(1);
				}
				break;

			case 4:
				if (mission.getShareWechatBonusFlag() != 0) {
					missions.get(i).setTaskState(1);
				}
				break;

			case 5:
				if (mission.getShareWechatLinkBonusFlag() != 0) {
					missions.get(i).setTaskState(1);
				}
				break;
			}
		}

		// One refresh after the loop covers every changed row.
		missionAdapter.notifyDataSetChanged();
	}

	/**
	 * Five missions, each worth the string "20" and starting in state 0. Their order decides which
	 * prefs key and which server flag each one is matched with.
	 */
	final void initMissions() {
		missions = new ArrayList<MissionInfo>();
		missions.add(createMission("20", R.string.login_success, 0));
		missions.add(createMission("20", R.string.beautify_picture, 0));
		missions.add(createMission("20", R.string.Photo_sharing_sina, 0));
		missions.add(createMission("20", R.string.Photo_sharing_weixin, 0));
		missions.add(createMission("20", R.string.Photo_sharing_qq, 0));

		missionAdapter = new MissionAdapter(getApplicationContext(), missions);
		howToGetList.setAdapter(missionAdapter);
	}

	/**
	 * The third argument becomes the task state, not an image; every caller here passes 0.
	 */
	private MissionInfo createMission(String score, int titleId, int imgId) {
		MissionInfo mission = new MissionInfo();
		mission.setMissionContent(getString(titleId));
		mission.setMissionScore(score);
		mission.setTaskState(imgId);
		return mission;
	}

	/**
	 * Three rows that share the same star icon, each keyed "title" and "img" to match the
	 * SimpleAdapter's from array.
	 */
	private List<Map<String, Object>> createDefaultItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("title", getString(R.string.score_get_free));
		item1.put("img", R.drawable.star);
		items.add(item1);

		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("title", getString(R.string.score_exchange_stickers));
		item2.put("img", R.drawable.star);
		items.add(item2);

		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("title", getString(R.string.score_useful_more));
		item3.put("img", R.drawable.star);
		items.add(item3);
		return items;
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
