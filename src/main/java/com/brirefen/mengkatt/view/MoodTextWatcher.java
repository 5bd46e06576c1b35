/*
 * Enforces a length limit on the mood editor. The count is the value from the helper's
 * getImageOffset plus the length of the text captured in beforeTextChanged. Over the limit, the
 * input just before the cursor is removed and a toast is shown; otherwise the counter shows
 * count/limit. The activity's textHelper, moodEditor and wordCountView are read once in the
 * constructor, so they must be set first.
 */
package com.brirefen.mengkatt.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.brirefen.mengkatt.activity.MoodEditorActivity;
import com.brirefen.mengkatt.chartlet.mood.MoodTextHelper;
import com.brirefen.mengkatt.widget.ToastHelper;

public class MoodTextWatcher implements TextWatcher
{
	private CharSequence previousText; 
	private int selectionStart;
	private int selectionEnd;
	MoodTextHelper limitHelper;
	MoodEditorActivity activity;
	EditText editText;
	TextView counterView;
	
	public MoodTextWatcher(MoodEditorActivity ac)
	{
		activity = ac;
		limitHelper = ac.textHelper;
		editText = ac.moodEditor;
		counterView = ac.wordCountView ;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		selectionStart = editText.getSelectionStart();  
		selectionEnd = editText.getSelectionEnd(); 
		int offset = limitHelper.getImageOffset(editText.getText());
		int pom = offset+previousText.length();
		if(pom>limitHelper.getLimit())
		{
			s.delete(selectionStart - 1, selectionEnd);
			editText.setText(s);  
            editText.setSelection(s.length()); 
            ToastHelper.getInstance(activity).show("最多只能输入18个字符/或6张表情图哦！", 0);
		} else {
			// For example, offset 4, text length 12 and limit 18 show 16/18.
			counterView.setText( offset+ previousText.length()+"/"+limitHelper.getLimit());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
		previousText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
