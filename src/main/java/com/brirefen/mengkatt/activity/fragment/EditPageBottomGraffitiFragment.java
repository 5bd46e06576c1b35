/*
 * Drives the bottom graffiti toolbar: it wires the paint, eraser and select buttons plus a
 * stroke-width seekbar, keeps one ScrawlVO describing the current brush, and pushes that brush and
 * the stroke progress to editActivity.graffitiCenterFragment. The eraser is the scrawl type "00".
 * Switching between eraser and paint swaps the seekbar value with savedProgress, so each side
 * keeps its own width, and restores the paint type remembered in lastScrawlType. The views found
 * in onCreateView must exist before onActivityCreated attaches listeners and draws the initial
 * pen-selected state.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.bean.ScrawlVO;
import com.brirefen.mengkatt.widget.SeekbarListener;
import com.brirefen.mengkatt.widget.SeekbarView;

public class EditPageBottomGraffitiFragment extends BaseFragement {

	private TextView paintButton;
	private TextView eraserButton;
	private ImageView selectButton;
	private SeekbarView seekbar;
	
	private String lastScrawlType;
	private ScrawlVO scrawl;
	private int savedProgress;
	
	/**
	 * The default mode 2 falls to the else branch of applyScrawl, so an eraser type there becomes
	 * "01"; modes 0 and 1 give "02" and "03".
	 */
	private int mode = 2;
	
	EditActivity editActivity;
	
	private SeekbarListener seekbarListener = new SeekbarChangeListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_page_bottom_graffiti, null);
		
		seekbar = (SeekbarView) view.findViewById(R.id.sbr_stroke_width);
		
		paintButton = (TextView) view.findViewById(R.id.btn_scrawl_paint);
		eraserButton = (TextView) view.findViewById(R.id.btn_eraser);
		selectButton = (ImageView) view.findViewById(R.id.btn_select_scrawl);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		scrawl = new ScrawlVO();
		
		editActivity = (EditActivity) getActivity();
		
		// 设置事件监听
		paintButton.setOnClickListener(clickListener);
		eraserButton.setOnClickListener(clickListener);
		selectButton.setOnClickListener(clickListener);
		
		seekbar.setChangeListener(seekbarListener);
		
		showPenState();
	}
	
	/**
	 * Field initializers run at construction, so this listener is already set when
	 * onActivityCreated attaches it, even though it is declared below that method.
	 */
	View.OnClickListener clickListener = new GraffitiClickListener(this);
	
	void showPanel(View v) {
		// Only switches the activity's popSwitcher to child index 7; the view argument is not
		// read.
		editActivity.popSwitcher.setDisplayedChild(7);
	}
	
	// swaps the seekbar progress with the one saved for the other tool
	public void toggleStrokeWidth() {
		int newProgress = seekbar.getProgress();
		seekbar.setProgress(savedProgress);
		savedProgress = newProgress;
		
		// The center fragment receives the progress now showing, so the drawing side follows the
		// swap. Example: seekbar 10 and saved 30 give seekbar 30 and saved 10, and 30 is sent.
		editActivity.graffitiCenterFragment.setStrokeProgress(seekbar.getProgress());
	}
	
	final void onToolClick(View v) {
		// 如果当前画笔不是普通的，则赋值，这样橡皮使用完后可保留相关画笔设置
		// "00" is the eraser type
		if (!"00".equals(scrawl.getScrawlType())) {
			// Skipping "00" means lastScrawlType holds the last non-eraser type, which the paint
			// and select buttons restore after erasing.
			lastScrawlType = scrawl.getScrawlType();
		}

		switch (v.getId()) {
		case R.id.btn_scrawl_paint:
		case R.id.btn_select_scrawl:
			// Only a change from eraser to paint swaps widths. Pressing paint while already
			// painting leaves the seekbar alone, and lastScrawlType then equals the current type,
			// so the next line changes nothing.
			if ("00".equals(scrawl.getScrawlType())) {
				toggleStrokeWidth();
			}
			scrawl.setScrawlType(lastScrawlType);
			
			showPenState();
			break;
		case R.id.btn_eraser:
			if (!"00".equals(scrawl.getScrawlType())) {
				toggleStrokeWidth();
			}
			scrawl.setScrawlType("00");

			showEraserState();
			break;
		}

		// Every tool click hands the same ScrawlVO instance to the center fragment, whichever
		// branch ran.
		editActivity.graffitiCenterFragment.setScrawl(scrawl);
	}
	
	private void showEraserState() {

        // setCompoundDrawables uses each drawable's existing bounds, so the bounds must be set
        // first or the icon has no size.
        Drawable penDrawable = getResources().getDrawable(R.drawable.graffiti_pen_normal);
        penDrawable.setBounds(0, 0, penDrawable.getMinimumWidth(), penDrawable.getMinimumHeight());
        
        Drawable eraserDrawable = getResources().getDrawable(R.drawable.graffiti_eraser_pressed);
        eraserDrawable.setBounds(0, 0, eraserDrawable.getMinimumWidth(), eraserDrawable.getMinimumHeight());
        
        paintButton.setCompoundDrawables(null, penDrawable, null, null);
        eraserButton.setCompoundDrawables(null, eraserDrawable, null, null);
        
        eraserButton.setTextColor(getResources().getColor(R.color.pink_ff7996));
        paintButton.setTextColor(getResources().getColor(R.color.brown_8a5041));
    }

    private void showPenState() {

        Drawable penDrawable = getResources().getDrawable(R.drawable.graffiti_pen_pressed);
        penDrawable.setBounds(0, 0, penDrawable.getMinimumWidth(), penDrawable.getMinimumHeight());

        Drawable eraserDrawable = getResources().getDrawable(R.drawable.graffiti_eraser_normal);
        eraserDrawable.setBounds(0, 0, eraserDrawable.getMinimumWidth(), eraserDrawable.getMinimumHeight());

        paintButton.setCompoundDrawables(null, penDrawable, null, null);
        eraserButton.setCompoundDrawables(null, eraserDrawable, null, null);
        
        paintButton.setTextColor(getResources().getColor(R.color.pink_ff7996));
        eraserButton.setTextColor(getResources().getColor(R.color.brown_8a5041));
    }

	public void applyScrawl(ScrawlVO scrawledVO) {

		// an eraser type is replaced by the paint type of the current mode
		if ("00".equals(scrawledVO.getScrawlType())) {
			if (mode == 0) {
				scrawledVO.setScrawlType("02");
			} else if (mode == 1) {
				scrawledVO.setScrawlType("03");
			} else {
				scrawledVO.setScrawlType("01");
			}
		}

		// The passed object replaces the fragment's scrawl, so later tool clicks modify and resend
		// this instance; only an eraser type is rewritten, and other types are kept.
		scrawl = scrawledVO;
	}

	@SuppressLint("NewApi")
	public void setSelectImage(Bitmap bitmap) {
		
		// The background is cleared first, then the bitmap is set, then the frame drawable is
		// applied, which leaves the image framed by photo_frame_select_bg. setBackground needs API
		// 16, hence the lint suppression.
		selectButton.setBackground(null);
		selectButton.setImageBitmap(bitmap);
		selectButton.setBackgroundResource(R.drawable.photo_frame_select_bg);
	}
	
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
