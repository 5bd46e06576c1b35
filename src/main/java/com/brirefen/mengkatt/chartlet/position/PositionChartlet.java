/*
 * Renders a location caption as white text on a bubble background and turns it into a bitmap
 * chartlet. addPosition builds a CaptionChartletInfo with the left background and passes it to the
 * ChartletManager. refresh redraws an existing caption on the opposite background and stores that
 * side in the order field, so repeated refreshes alternate. As in the mood chartlet, order carries
 * the background drawable id.
 */
package com.brirefen.mengkatt.chartlet.position;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.chartlet.ChartletType;
import com.brirefen.mengkatt.chartlet.a.CaptionChartletInfo;
import com.brirefen.mengkatt.util.BitmapLoader;

public class PositionChartlet {
    public EditActivity activity;
    ChartletManager host;
    public PositionChartlet(ChartletManager owner) {
        this.host = owner;
        activity = owner.activity;
    }

    public void addPosition(String address) {
        // -1 matches neither background id, so the left background is drawn, which agrees with the
        // order set below.
        int resId = -1;

        Bitmap bitmap = renderPosition(address, resId);
        // Nothing is added when viewToBitmap returns null.
        if (bitmap != null) {
            CaptionChartletInfo positionChartletInfo = new CaptionChartletInfo();
            positionChartletInfo.setChartletBitmap(bitmap);
            positionChartletInfo.setChartletType(ChartletType.POSITION);
            positionChartletInfo.setCaption(address);
            positionChartletInfo.setOrder(R.drawable.charlet_position_bg_left);
            host.addPosition(positionChartletInfo);
        }
    }

    private Bitmap renderPosition(String address, int res) {
        TextView textView = new TextView(activity);
        textView.setText(address);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        // res is the background currently shown, so the other one is picked: left gives right, and
        // any other value, including -1, gives left.
        if (res == R.drawable.charlet_position_bg_left) {
            textView.setBackgroundResource(R.drawable.charlet_position_bg_right);
        }else {
            textView.setBackgroundResource(R.drawable.charlet_position_bg_left);
        }
        Bitmap bitmap = BitmapLoader.getInstance().viewToBitmap(textView);
        // Runs only after the bitmap has been captured, so it has no effect on the returned image.
        textView.setVisibility(View.INVISIBLE);
        return bitmap;
    }

    public void refresh(CaptionChartletInfo positionChartLetInfo) {
        if (positionChartLetInfo != null ) {
            String address = positionChartLetInfo.getCaption();
            if (!TextUtils.isEmpty(address)) {
                Bitmap bitmap = renderPosition(address, positionChartLetInfo.getOrder());
                positionChartLetInfo.setChartletBitmap(bitmap);
                // Updates order to match what was just drawn. With order left, the right
                // background is drawn and order becomes right, so the next refresh draws left
                // again.
                int resId = positionChartLetInfo.getOrder();
                if (resId == R.drawable.charlet_position_bg_left) {
                    positionChartLetInfo.setOrder(R.drawable.charlet_position_bg_right);
                } else {
                    positionChartLetInfo.setOrder(R.drawable.charlet_position_bg_left);
                }
                // Replaces the bitmap in the view already showing this caption; an empty caption
                // skips the redraw entirely.
                positionChartLetInfo.getSuperImageView().setBitmap(positionChartLetInfo.getChartletBitmap(), 0);
            }
        }
    }
}
