/*
 * Bottom tab bar of the edit screen with dialog, font and colour buttons, which highlights the
 * selected tab. After the activity is attached, it fetches icons from EditActivity and gives each
 * button an EditPageTabClickListener carrying tab index 4, 5 or 6, then highlights tab 4.
 * selectTab first resets all three buttons to the normal icon and brown text, then gives the
 * chosen one the pressed icon and pink text. isFastClick provides a 300 ms debounce for click
 * handlers.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;

public class EditPageBottomDialogBoxFragment extends BaseFragement {
	
	EditActivity editActivity;
	
	private Button dialogButton;
	private Button fontButton;
	private Button colourButton;
	
	Drawable dialogNormal;
	Drawable dialogPressed;
	Drawable fontNormal;
	Drawable fontPressed;
	Drawable colourNormal;
	Drawable colourPressed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout_* attributes of the XML root are not applied to the
		// returned view.
		View rootView = inflater.inflate(
				R.layout.fragment_edit_page_bottom_dialog_box, null);
		dialogButton = (Button) rootView
				.findViewById(R.id.dialog_bottom_btn_dialog);
		fontButton = (Button) rootView
				.findViewById(R.id.dialog_bottom_btn_font);
		colourButton = (Button) rootView
				.findViewById(R.id.dialog_bottom_btn_colour);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		editActivity = (EditActivity) getActivity();
		
		// The drawables must be loaded before selectTab runs, because resetButtons passes these
		// fields straight to setCompoundDrawables.
		loadDrawables();
		setListeners();
		
		selectTab(4);
	}
	
	// 4: 对话框, 5: 字体, 6: 颜色
	private void setListeners(){
		dialogButton.setOnClickListener(new EditPageTabClickListener(EditPageBottomDialogBoxFragment.this, 4));
		fontButton.setOnClickListener(new EditPageTabClickListener(EditPageBottomDialogBoxFragment.this, 5));
		colourButton.setOnClickListener(new EditPageTabClickListener(EditPageBottomDialogBoxFragment.this, 6));
	}
	
	/**
	 * setCompoundDrawables draws a drawable only if its bounds are already set, so the icons come
	 * from the activity's bounds-setting helper rather than plain getDrawable.
	 */
	private void loadDrawables(){
		dialogNormal = editActivity.getDrawableWithBounds(R.drawable.dialog_dialog_normal);
		dialogPressed = editActivity.getDrawableWithBounds(R.drawable.dialog_dialog_pressed);
		
		fontNormal = editActivity.getDrawableWithBounds(R.drawable.dialog_font_normal);
		fontPressed = editActivity.getDrawableWithBounds(R.drawable.dialog_font_pressed);
		
		colourNormal = editActivity.getDrawableWithBounds(R.drawable.dialog_colour_normal);
		colourPressed = editActivity.getDrawableWithBounds(R.drawable.dialog_colour_pressed);
	}
	
	public void resetButtons(){
		
		dialogButton.setCompoundDrawables(null, dialogNormal, null, null);
		fontButton.setCompoundDrawables(null, fontNormal, null, null);
		colourButton.setCompoundDrawables(null, colourNormal, null, null);
		
		dialogButton.setTextColor(getResources().getColor(R.color.brown_8a5041));
		fontButton.setTextColor(getResources().getColor(R.color.brown_8a5041));
		colourButton.setTextColor(getResources().getColor(R.color.brown_8a5041));
	}

	/**
	 * Any index other than 4, 5 or 6 leaves all three buttons in the normal state after the reset.
	 */
	final void selectTab(int index){
		resetButtons();
		
		switch (index) {
		case 4:
			dialogButton.setTextColor(getResources().getColor(R.color.pink_ff7996));
			dialogButton.setCompoundDrawables(null, dialogPressed, null, null);
			break;
		case 5:
			fontButton.setTextColor(getResources().getColor(R.color.pink_ff7996));
			fontButton.setCompoundDrawables(null, fontPressed, null, null);
			break;
		case 6:
			colourButton.setTextColor(getResources().getColor(R.color.pink_ff7996));
			colourButton.setCompoundDrawables(null, colourPressed, null, null);
			break;
		}
	}
	
	private long lastClickTime;
	/**
	 * Returns true if less than 300 ms have passed since the last accepted click, and only
	 * accepted calls move the timestamp. Example: a call at 1000 ms is accepted, one at 1200 ms is
	 * rejected, and one at 1350 ms is accepted because 350 ≥ 300. The first call is always
	 * accepted because lastClickTime starts at 0.
	 */
	public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = true;
        if (time - lastClickTime < 300) {
            flag =  true;
        } else {
            lastClickTime = time;
            flag =  false;
        }
        return flag;
    }
}
