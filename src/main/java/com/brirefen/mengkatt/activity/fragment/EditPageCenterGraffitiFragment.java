/*
 * Backs the graffiti panel: on creation and whenever it is shown again, it fits
 * editActivity.resultBitmap to the centre fragment's display size, sizes the ChickenTracksView to
 * that bitmap and hands it the bitmap. Touches go to GraffitiTouchListener. Paint mode, scrawl and
 * stroke width calls are forwarded to the view and its ScrawlVO. The centre fragment must already
 * exist, because its display size sets the drawing size.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.bean.ScrawlVO;
import com.brirefen.mengkatt.util.ImageUtils;
import com.brirefen.mengkatt.widget.ChickenTracksView;

public class EditPageCenterGraffitiFragment extends BaseFragement {
    /**
     * 图片
     */
    Bitmap graffitiBitmap;
    /** image progressbar */
    private ProgressBar loadingBar;
    public ChickenTracksView tracksView;
    EditActivity editActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_page_center_graffiti, null);
        tracksView = (ChickenTracksView) view.findViewById(R.id.chicken_tracks_view);
        loadingBar = (ProgressBar) view.findViewById(R.id.edit_open_pic_loading);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLoading(true);
        editActivity = (EditActivity) getActivity();
        // The target size comes from centerFragment.getDisplayWidth/Height, which return 0 when
        // neither the image view nor centerLayout exists.
        graffitiBitmap =
                ImageUtils.getInstance().fitBitmap(editActivity.resultBitmap,
                        editActivity.centerFragment.getDisplayWidth(), editActivity.centerFragment.getDisplayHeight());
        updateLayoutParams();
        // The view starts in paint mode 0.
        tracksView.setPaintMode(0);
        tracksView.setBitmap(graffitiBitmap.getWidth(), graffitiBitmap.getHeight(),
                graffitiBitmap);
        setLoading(false);
        tracksView.setOnTouchListener(new GraffitiTouchListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // editActivity is null until onActivityCreated runs, so a hide or show change before that
        // does nothing. Refitting on each show picks up changes other panels made to resultBitmap.
        if (!hidden && editActivity != null) {
            graffitiBitmap =
                    ImageUtils.getInstance().fitBitmap(editActivity.resultBitmap,
                            editActivity.centerFragment.getDisplayWidth(), editActivity.centerFragment.getDisplayHeight());
            updateLayoutParams();
            tracksView.setBitmap(graffitiBitmap.getWidth(), graffitiBitmap.getHeight(), graffitiBitmap);
        }
    }

    private void updateLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tracksView.getLayoutParams();
        // The drawing view takes the bitmap's exact pixel size and is centred in its
        // RelativeLayout parent.
        layoutParams.height = graffitiBitmap.getHeight();
        layoutParams.width = graffitiBitmap.getWidth();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tracksView.setLayoutParams(layoutParams);
    }

    /**
     * 设置涂鸦画笔样式
     *
     * @param mode 画笔样式
     */
    public void setPaintMode(int mode) {
        tracksView.setPaintMode(mode);
    }

    public void setScrawl(ScrawlVO scrawlVO) {
        if (tracksView != null) {
            tracksView.setScrawl(scrawlVO);
        }
        // scrawlVO must not be null, since it is read even when the view is missing. Only types
        // "02" and "03" resize the container, using the current graffitiBitmap.
        if ("02".equals(scrawlVO.getScrawlType()) || "03".equals(scrawlVO.getScrawlType())) {
            // 修改容器大小
            updateLayoutParams();
        }
    }

    public ScrawlVO getScrawl() {
        // Returns null before the view has been created.
        if (tracksView != null) {
            return tracksView.getScrawlVO();
        }
        return null;
    }

    /**
     * Sets the brush width of the current scrawl to the seekbar progress.
     */
    public void setStrokeProgress(int progress) {
        ScrawlVO scrawlVO = getScrawl();
        if (scrawlVO != null) {
            scrawlVO.setStrokeWidth(progress);
        }
    }

    public void setLoading(Boolean isLoading) {
        // A null argument throws when it is unboxed.
        if (isLoading) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }
}
