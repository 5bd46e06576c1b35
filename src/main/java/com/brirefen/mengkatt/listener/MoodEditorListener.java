/*
 * Enforces a length limit on the mood text box of MoodEditorActivity and shows the running count.
 * It takes the editor, text field and counter view from the activity when it is built, so those
 * must already be set. After each edit it adds the text length to the extra length MoodEditor
 * gives embedded mood images, then either trims the overflow or updates the count/total label.
 */
package com.brirefen.mengkatt.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirefen.mengkatt.activity.MoodEditorActivity;
import com.brirefen.mengkatt.chartlet.mood.MoodEditor;
import com.brirefen.mengkatt.widget.CustomToast;

/**
 * 表情日志编辑的监听类
 */
public class MoodEditorListener implements TextWatcher {
	/**
	 * Holds the CharSequence given to beforeTextChanged; afterTextChanged reads its length.
	 */
	private CharSequence lastMoodStr;
	private int editStart;
	private int editEnd;
	MoodEditorActivity moodActivity;
	EditText moodEditText;
	TextView moodStringNumTextView;
	MoodEditor moodEditor;
	
	
	public MoodEditorListener(MoodEditorActivity moodActivity) {
		super();
		this.moodActivity = moodActivity;
		moodEditor = moodActivity.moodEditor;
		moodEditText = moodActivity.editText;
		moodStringNumTextView = moodActivity.wordNum;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastMoodStr = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		editStart = moodEditText.getSelectionStart();
		editEnd = moodEditText.getSelectionEnd();
		int moodImageConvertStringlength = moodEditor.getMoodImageConvertStringlength(moodEditText.getText());
		if (lastMoodStr.length() + moodImageConvertStringlength > moodEditor.getTotalWord()) {
			// Removes the characters just before the cursor that go over the limit, which are the ones just typed.
			int overLength = lastMoodStr.length() + moodImageConvertStringlength - moodEditor.getTotalWord();
			// For example, total 18 and a computed length of 20 give overLength 2, so the two
			// characters before the cursor up to the selection end are removed. max keeps the
			// start from going negative.
			s.delete(Math.max(0, editStart - overLength), editEnd);
			moodEditText.setText(s);
			// The cursor moves to the end of the trimmed text, not back to where the edit was
			// made.
			moodEditText.setSelection(s.length());
			CustomToast.getInstance(moodActivity).show("最多只能输入18个字符/或6张表情图哦！", Toast.LENGTH_SHORT);
		} else {
			// Shown as "used/total", with each image counted by MoodEditor's conversion length.
			moodStringNumTextView.setText(String.valueOf(lastMoodStr.length() + moodImageConvertStringlength)+"/"+moodEditor.getTotalWord());
		}
	}

}
