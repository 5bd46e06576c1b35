/*
 * Turns mood text, which may contain HTML img tags, into a bitmap chartlet on the edit screen and
 * can re-render it later. addMoodText draws the text on the left bubble background and hands a
 * LabelChartletInfo to the ChartletManager. refresh redraws an existing info on the opposite
 * background and records that side in its order field, so repeated refreshes alternate between
 * left and right. The order field therefore holds a background drawable id, not a position.
 */
package com.brirefen.mengkatt.chartlet.mood;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.chartlet.ChartletType;
import com.brirefen.mengkatt.chartlet.a.LabelChartletInfo;
import com.brirefen.mengkatt.util.BitmapLoader;

public class MoodTextChartlet {

    public EditActivity activity;
    ChartletManager host;
    public MoodTextChartlet(ChartletManager owner) {
        this.host = owner;
        activity = owner.activity;
    }

    public void addMoodText(String mood) {
        // -1 matches neither background id, so renderText picks the left background, which agrees
        // with the order stored below.
        int resId = -1;

        Bitmap bitmap = renderText(mood, resId);
        if (bitmap != null) {
            LabelChartletInfo moodChartletInfo = new LabelChartletInfo();
            moodChartletInfo.setChartletBitmap(bitmap);
            moodChartletInfo.setChartletType(ChartletType.MOOD);
            moodChartletInfo.setLabel(mood);
            // Records the background that was just drawn, so refresh can choose the other side.
            moodChartletInfo.setOrder(R.drawable.mood_text_bg_left);
            host.addMood(moodChartletInfo);
        }
    }

    private Bitmap renderText(String mood,int res) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(mood)) {
            TextView textView = new TextView(activity);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.WHITE);
            // res names the background currently shown, so the other one is used: left gives
            // right, and any other value, including -1, gives left.
            if (res == R.drawable.mood_text_bg_left) {
                textView.setBackgroundResource(R.drawable.mood_text_bg_right);
            }else {
                textView.setBackgroundResource(R.drawable.mood_text_bg_left);
            }
            // img tags in the mood are loaded from assets as 20dp squares by MoodTextImageGetter.
            textView.setText(Html.fromHtml(mood, new MoodTextImageGetter(this), null));
            bitmap = BitmapLoader.getInstance().viewToBitmap(textView);
        }
        return bitmap;
    }

    public void refresh(LabelChartletInfo moodChartLetInfo) {
        if (moodChartLetInfo == null) {
            Log.e("qiyi", "moodChartLetInfo==null");
            return;
        }
        String mood = moodChartLetInfo.getLabel();
        if (!TextUtils.isEmpty(mood)) {
            Bitmap bitmap = renderText(mood, moodChartLetInfo.getOrder());
            moodChartLetInfo.setChartletBitmap(bitmap);
            // Keeps order equal to the background renderText just drew. With order left, the text
            // is drawn on the right background and order becomes right; the next refresh draws
            // left again.
            int resId = moodChartLetInfo.getOrder();
            if (resId == R.drawable.mood_text_bg_left) {
                moodChartLetInfo.setOrder(R.drawable.mood_text_bg_right);
            } else {
                moodChartLetInfo.setOrder(R.drawable.mood_text_bg_left);
            }
            // Pushes the new bitmap to the view already showing this chartlet, so
            // getSuperImageView must be set by this point.
            moodChartLetInfo.getSuperImageView().setBitmap(moodChartLetInfo.getChartletBitmap(), 0);
        }
    }
}
