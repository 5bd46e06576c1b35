/*
 * Runs the editor's bottom main menu of five buttons, each bound to a MainMenuClickListener that
 * carries its index from 0 to 4. On creation it restores the highlighted entry from
 * editActivity.pendingState. Only indexes 0 and 1 (edit and label) get pink text and the pressed
 * icons held by the activity. The other three buttons use state-list icons built by PhotoUtils.
 * isRepeatClick offers a 300 ms guard against double taps.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.util.PhotoUtils;

public class EditPageBottomMainMenuFragment extends BaseFragement {
	
	EditActivity editActivity;
	EditPageBottomFilterFragment filterFragment;
	
	private TextView editButton;
	private TextView labelButton;
	private TextView chartletButton;
	private TextView filterButton;
	private TextView photoFrameButton;
	
	private long lastClickTime;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_page_bottom_main_menu, null);
		
		editButton = (TextView) view.findViewById(R.id.edit_bottom_btn_edit);
		labelButton = (TextView) view.findViewById(R.id.edit_bottom_btn_label);
		chartletButton = (TextView) view.findViewById(R.id.edit_bottom_btn_chartlet);
		filterButton = (TextView) view.findViewById(R.id.edit_bottom_btn_filter);
		photoFrameButton = (TextView) view.findViewById(R.id.edit_bottom_btn_photo_frame);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		editActivity = (EditActivity) getActivity();
		
		bindClickListeners();
		
		// A pendingState of 0, 1 or 2 goes through selectMenu, which stores it again; 2 has no
		// case there, so it only resets colors. Any other value, including -1, just resets.
		if (editActivity.pendingState > -1 && editActivity.pendingState < 3) {
			
			selectMenu(editActivity.pendingState);
		} else {
			
			resetMenuColors();
		}
		
		setMenuIcons();
	}
	
	private void bindClickListeners() {
		editButton.setOnClickListener(new MainMenuClickListener(this, 0));
		labelButton.setOnClickListener(new MainMenuClickListener(this, 1));
		chartletButton.setOnClickListener(new MainMenuClickListener(this, 2));
		filterButton.setOnClickListener(new MainMenuClickListener(this, 3));
		photoFrameButton.setOnClickListener(new MainMenuClickListener(this, 4));
	}
	
	public void resetMenuColors() {
		editButton.setTextColor(getResources().getColor(R.color.brown_8a5041));
		labelButton.setTextColor(getResources().getColor(R.color.brown_8a5041));
		// These icons come from the activity and are applied with setCompoundDrawables, so they
		// keep whatever bounds they already carry.
		editButton.setCompoundDrawables(null, editActivity.editNormalIcon, null, null);
		labelButton.setCompoundDrawables(null, editActivity.labelNormalIcon, null, null);
	}
	
	public void selectMenu(int position) {
		
		resetMenuColors();
		
		// Storing the position in the activity lets a recreated menu restore the same highlight in
		// onActivityCreated.
		editActivity.pendingState = position;
		
		switch (position) {
		case 0:
			editButton.setTextColor(getResources().getColor(R.color.pink_ff7996));
			editButton.setCompoundDrawables(null, editActivity.editPressedIcon, null, null);
			break;
		case 1:
			labelButton.setTextColor(getResources().getColor(R.color.pink_ff7996));
			labelButton.setCompoundDrawables(null, editActivity.labelPressedIcon, null, null);
			break;
		}
	}

	private void setMenuIcons() {
		// setCompoundDrawablesWithIntrinsicBounds sizes each state-list icon itself, so no
		// setBounds call is needed here, unlike for the edit and label icons.
		StateListDrawable chartletDrawable = PhotoUtils.createCheckableDrawable(R.drawable.edit_chartlet_normal, R.drawable.edit_chartlet_pressed);
		chartletButton.setCompoundDrawablesWithIntrinsicBounds(null, chartletDrawable, null, null);
		
		StateListDrawable filterDrawable = PhotoUtils.createCheckableDrawable(R.drawable.edit_filter_normal, R.drawable.edit_filter_pressed);
		filterButton.setCompoundDrawablesWithIntrinsicBounds(null, filterDrawable, null, null);
		
		StateListDrawable photoFrameDrawable = PhotoUtils.createCheckableDrawable(R.drawable.edit_photo_frame_normal, R.drawable.edit_photo_frame_pressed);
		photoFrameButton.setCompoundDrawablesWithIntrinsicBounds(null, photoFrameDrawable, null, null);
	}
	
	public synchronized boolean isRepeatClick() {
		
		/**
		 *  防止重复点击
		 */
		long newClickTime = System.currentTimeMillis();
		// lastClickTime is updated only for accepted clicks, so a burst of taps cannot extend the
		// window. Example: a tap accepted at 1000 ms makes a tap at 1200 rejected (200 < 300), and
		// a tap at 1350 is accepted. The first tap passes because lastClickTime starts at 0.
		if ((newClickTime - lastClickTime) < 300) {
			return true;
		}
		lastClickTime = newClickTime;
		return false;
	}
}
