/*
 * Lets the user write a short mood text with inline emoji images and hand it back to the calling
 * activity. A grid shows the images that MoodTextHelper loads, and tapping one inserts the
 * helper's span at the cursor. submitMood converts the editor content through the helper. If the
 * result is non-empty, it is returned as the "mood" extra with result code 2, and the screen then
 * finishes.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.MoodFaceAdapter;
import com.brirefen.mengkatt.chartlet.mood.MoodTextHelper;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.view.MoodTextWatcher;

public class MoodEditorActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {

	public TextView wordCountView;
	public EditText moodEditor;
	/**
	 * Created in onCreate before initViews, which uses it for the emoji images, the length limit
	 * and the span lookup.
	 */
	public MoodTextHelper textHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood);
		setHeaderTitle(getString(R.string.mood_title),
				R.drawable.second_back_bg_selector);

		View root = getHeaderView(R.color.white);
		// An alpha of 178 out of 255 makes the white header about 70% opaque.
		root.getBackground().setAlpha(178);

		textHelper = new MoodTextHelper(this);
		initViews();
	}

	private void initViews() {
		LinearLayout emojiLayout = (LinearLayout) findViewById(
				R.id.mood_linear_edit_btn_layout);

		GridView emojiGrid = (GridView) findViewById(R.id.mood_gridView);
		emojiGrid.setAdapter(new MoodFaceAdapter(this, 
				textHelper.loadMoodImages()));
		emojiGrid.setOnItemClickListener(this);

		wordCountView = (TextView) findViewById(R.id.mood_word_num);
		// The counter starts at zero against the helper's limit.
		wordCountView.setText("0/" + textHelper.getLimit());
		moodEditor = (EditText) findViewById(R.id.mood_editor);
		moodEditor.addTextChangedListener(new MoodTextWatcher(this));
		moodEditor.setOnEditorActionListener(new MoodEditorActionListener(this));

		emojiLayout.setBackgroundDrawable(initDisplayInfo());
	}

	/**
	 * White pill-shaped background for the emoji button row, with 25dp corners. The stroke has
	 * zero width and is transparent, so no outline shows.
	 */
	public GradientDrawable initDisplayInfo() {
		float editCornerRadius = DisplayUtils.dpToPx(25.0F); // 圆角
		int solidColor = Color.parseColor("#ffffff");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(solidColor);
		gd.setCornerRadius(editCornerRadius);
		gd.setStroke(0, this.getResources().getColor(R.color.transparent));
		return gd;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CharSequence span = textHelper.getImageSpan(position);

		// When the helper returns a null span for a position, nothing is inserted.
		if (span != null) {
			Editable editable = moodEditor.getText();
			// The image goes in at the selection start, so with no text selected it lands at the
			// cursor.
			int selectedStart = moodEditor.getSelectionStart();
			editable.insert(selectedStart, span);
		}
	}

	public void addMood(View view) {
		submitMood();
	}

	final void submitMood() {
		String moodContent = textHelper.getPlainHtml(moodEditor.getText());
		// Empty or null content skips setResult, so the caller gets the default cancelled result.
		// finish runs in both cases.
		if (!TextUtils.isEmpty(moodContent)) {
			Intent intent = new Intent(this, EditActivity.class);
			intent.putExtra("mood", moodContent);
			setResult(2, intent);
		}
		finish();
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
