package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An edit box with a clear button at its end, shown while it holds text (when normal); a tap
 * on the button empties the box. init() makes it follow its own text; where another watcher
 * drives it, that watcher calls refresh().
 */
public class CustomEditText extends EditText {

	/** false: no clear button. */
	public boolean normal = true;
	private Drawable clearDrawable;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows or hides the clear button as the text changes. */
	public void init() {
		addTextChangedListener(new EditTextWatcher(this));
		refreshState();
	}

	void handleTextChanged() {
		refreshState();
	}

	public void refresh() {
		refreshState();
	}

	/** Puts the clear button in place when normal and not empty, else takes it away. */
	public void refreshState() {
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
			int size = (int) (getTextSize() * 1.2f);
			clearDrawable.setBounds(0, 0, size, size);
		}
		Drawable[] drawables = getCompoundDrawables();
		boolean show = normal && length() > 0;
		setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable end = getCompoundDrawables()[2];
		if (end != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
