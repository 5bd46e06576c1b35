/*
 * Handles taps on the album grid and picks one of three outcomes from the image state and the
 * mode. A damaged image only shows a toast. Single-select mode opens the editor for that image.
 * Multi-select mode adds the image to the chosen list, up to a limit of three.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.widget.ToastHelper;

class AlbumItemClickListener2 implements AdapterView.OnItemClickListener {

    final AlbumActivity activity;

    AlbumItemClickListener2(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 如果点击的是损坏的图片，提示损坏
        if (activity.gridAdapter.isLoadFailed(activity.imageItems.get(position).imagePath)) {
            ToastHelper.getInstance(activity.getApplicationContext()).show(activity.getString(R.string.picture_damaged_or_lost_unable_load), Toast.LENGTH_SHORT);
        } else {
            // 单选跳转
            if (activity.picLibBtn) {
                Intent intent2 = new Intent(activity, EditActivity.class);
                intent2.putExtra("fromActiviy", "albumPage");
                intent2.putExtra("path", activity.imageItems.get(position).imagePath);
                intent2.putExtra("isFromMainActiviy", activity.mainPage);
                activity.startActivity(intent2);
                // When the album was not opened from the main page it closes, so Back from the
                // editor skips it. When opened from the main page it stays on the stack.
                if (!activity.mainPage)
                    activity.finish();
            }
            // 多选添加到当前View
            else {
                // With 3 paths already chosen, a fourth tap only shows the limit toast. Removing
                // one through AlbumChosenRemoveListener drops the size to 2 and allows another.
                if (activity.chosenPaths.size() >= 3) {
                    activity.showShortToast(activity.getString(R.string.most_can_only_choose_3_pictures));
                } else {
                    String imagePath = activity.imageItems.get(position).imagePath;
                    activity.addChosenPic(imagePath);
                }
            }
        }
    }

}
