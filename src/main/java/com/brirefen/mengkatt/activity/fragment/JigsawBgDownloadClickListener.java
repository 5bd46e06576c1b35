/*
 * Opens MaterialDownloadActivity from the jigsaw background fragment, passing the extra
 * currentIndex with the value 3.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.activity.MaterialDownloadActivity;

/**
 * 跳转背景下载页面监听器
 */
class JigsawBgDownloadClickListener
implements View.OnClickListener{

    final JigsawPuzzleBottomBgFragment fragment;

    JigsawBgDownloadClickListener(JigsawPuzzleBottomBgFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The fragment's activity field serves as the Context and starts the new screen, so it
        // must be set before any click arrives.
        Intent intent = new Intent(fragment.activity,
                MaterialDownloadActivity.class);
        intent.putExtra("currentIndex", 3);
        fragment.activity.startActivity(intent);
    }
}
