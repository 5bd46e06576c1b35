/*
 * Shows the rotation and flip panel. Four buttons each get a RotationOptionClickListener holding
 * an index from 0 to 3, plus a state-list icon built by PhotoUtils. Views are looked up in
 * onCreateView, and listeners and icons are attached only once onActivityCreated has the
 * EditActivity.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.util.PhotoUtils;

public class EditPageBottomRotationFragment extends BaseFragement {
	
	EditActivity editActivity;

	private Button antiClockwiseButton;
	private Button clockwiseButton;
	private Button leftRightButton;
	private Button topBottomButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_page_bottom_rotation, null);
		
		// The field antiClockwiseButton holds the view with id edit_btn_clockwise_rotation, and
		// clockwiseButton holds the one with edit_btn_anti_clockwise_rotation. bindClickListeners
		// and setIcons go by the field names, so index 0 and the anti-clockwise icons land on the
		// edit_btn_clockwise_rotation view.
		antiClockwiseButton = (Button) view.findViewById(R.id.edit_btn_clockwise_rotation);
		clockwiseButton = (Button) view.findViewById(R.id.edit_btn_anti_clockwise_rotation);
		leftRightButton = (Button) view.findViewById(R.id.edit_btn_left_right_flips);
		topBottomButton = (Button) view.findViewById(R.id.edit_btn_top_bottom_flips);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		editActivity = (EditActivity) getActivity();
		
		bindClickListeners();
		
		setIcons();
	}
	
	private void bindClickListeners() {
		// Indexes follow the field order: 0 antiClockwiseButton, 1 clockwiseButton, 2 the
		// left-right flip, 3 the top-bottom flip.
		antiClockwiseButton.setOnClickListener(new RotationOptionClickListener(this, 0));
		clockwiseButton.setOnClickListener(new RotationOptionClickListener(this, 1));
		leftRightButton.setOnClickListener(new RotationOptionClickListener(this, 2));
		topBottomButton.setOnClickListener(new RotationOptionClickListener(this, 3));
	}
	
	private void setIcons() {
		StateListDrawable clockwiseDrawable = PhotoUtils.createCheckableDrawable(R.drawable.edit_clockwise_rotation_normal, R.drawable.edit_clockwise_rotation_pressed);
		// The WithIntrinsicBounds variant sizes each icon from its drawable, so no setBounds call
		// is needed.
		clockwiseButton.setCompoundDrawablesWithIntrinsicBounds(null, clockwiseDrawable, null, null);
		
		StateListDrawable antiClockwiseDrawable = PhotoUtils.createCheckableDrawable(R.drawable.edit_anti_clockwise_rotation_normal, R.drawable.edit_anti_clockwise_rotation_pressed);
		antiClockwiseButton.setCompoundDrawablesWithIntrinsicBounds(null, antiClockwiseDrawable, null, null);
		
		StateListDrawable leftRightDrawable = PhotoUtils.createCheckableDrawable(R.drawable.edit_left_right_flips_normal, R.drawable.edit_left_right_flips_pressed);
		leftRightButton.setCompoundDrawablesWithIntrinsicBounds(null, leftRightDrawable, null, null);
		
		StateListDrawable topBottomDrawable = PhotoUtils.createCheckableDrawable(R.drawable.edit_top_bottom_flips_normal, R.drawable.edit_top_bottom_flips_pressed);
		topBottomButton.setCompoundDrawablesWithIntrinsicBounds(null, topBottomDrawable, null, null);
	}
}
