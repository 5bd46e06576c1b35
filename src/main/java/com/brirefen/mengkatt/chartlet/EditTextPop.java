/*
 * A full-screen popup for editing a piece of text, shown from the bottom of the activity's window
 * as soon as it is built. The first constructor inflates the layout and calls setupView. setupView
 * pre-fills the field, configures and shows the window, schedules a delayed keyboard task, and
 * then wires up the commit button and a text watcher, each of which receives this popup.
 */
package com.brirefen.mengkatt.chartlet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback2.StringCallback;
import com.brirefen.mengkatt.widget.CustomEditText;

import java.util.Timer;

public class EditTextPop extends PopupWindow {

    View contentView;

    Activity activity;

    StringCallback listener;

    String text;

    public EditTextPop(Activity activity, String text, StringCallback listener) {
        this.activity = activity;
        this.text = text;
        this.listener = listener;
        contentView = activity.getLayoutInflater().inflate(R.layout.edit_dialog_pop_edit_text, null);
        setContentView(contentView);
        setupView();
    }

    /**
     * This constructor neither inflates the layout nor calls setupView, so the popup has no
     * content and is not shown.
     */
    public EditTextPop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 延时100毫秒执行任务
     */
    private void showKeyboardLater() {
        // Each call creates a new Timer, and KeyboardHideTask receives that timer along with this
        // popup and runs after 100 ms.
        Timer timer = new Timer();
        timer.schedule(new KeyboardHideTask(this, timer), 100L);
    }

    private void setupView() {

        final LinearLayout editLayout = (LinearLayout) contentView.findViewById(R.id.pop_text_edit_editLayout);
        final CustomEditText editText = (CustomEditText) contentView.findViewById(R.id.pop_text_edit_content);
        ImageView commitLayout = (ImageView) contentView.findViewById(R.id.pop_text_edit_commit);

        editText.normal = false;
        editText.refreshState();
        // The placeholder string R.string.onclick_editable_content is never copied into the field.
        // Real text is copied in with the cursor placed after its last character.
        if (!TextUtils.isEmpty(text) && !text.equals(activity.getString(R.string.onclick_editable_content))) {
            editText.setText(text);
            editText.refreshState();
            editText.setSelection(text.length());
        }
        editLayout.getBackground().setAlpha(123);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setInputMethodMode(48);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.translucent)));
        // An alpha of 123 out of 255 leaves the background about half transparent.
        getBackground().setAlpha(123);

        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        showKeyboardLater();

        commitLayout.setOnClickListener(new PopupCloseListener(this));

        editText.addTextChangedListener(new ChartletTextWatcher(this, editText));

    }
}
