/*
 * Builds a title bar by inflating common_header into this LinearLayout at construction and caching
 * its left, centre and right containers, the subtitle text and image, and the top background.
 * setHeaderStyle then fills the containers with small button layouts, each showing either its
 * image or its text, and keeps references to the newest button's image and text. The public
 * setters write text or images into those references and store a callback per side: left takes a
 * SecondClickCallback, centre a FirstClickCallback and right a ThirdClickCallback. Call
 * setHeaderStyle before the button setters, because they skip text, image and callback while no
 * button of that side exists.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;

public class HeaderLayout extends LinearLayout {
	private LayoutInflater inflater;

	/** 导航栏 */
	private View headerView;
	
	private TextView subtitleView;
	
	private ImageView subtitleImage;
	
	RelativeLayout topBackground; 
	
	/** 左按钮 */
	private LinearLayout leftContainer;
	private ImageView leftImage;
	private TextView leftText;
	/** 右按钮 */
	private LinearLayout rightContainer;
	private ImageView rightImage;
	private TextView rightText;
	/** 中按钮 */
	private LinearLayout centerContainer;
	private ImageView centerImage;
	private TextView centerText;

	public HeaderLayout(Context context) {
		super(context);
		initHeader(context);
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initHeader(context);
	}

    public void initHeader(Context context) {
        this.inflater = LayoutInflater.from(context);
		// With a null root the inflated header's XML layout params are dropped, so addView gives
		// it this LinearLayout's default params.
		this.headerView = inflater.inflate(R.layout.common_header, null);
        addView(headerView);
        bindViews();
        
    }

    
    public void bindViews()
    {
        this.leftContainer = ((LinearLayout)findHeaderView(R.id.header_layout_leftview_container));
        
        this.centerContainer = (LinearLayout)findHeaderView(R.id.header_layout_centerview_container);

		this.rightContainer = ((LinearLayout)findHeaderView(R.id.header_layout_rightview_container));

		this.subtitleView =	(TextView)findHeaderView(R.id.header_htv_subtitle);
		
		subtitleImage = (ImageView)findHeaderView(R.id.iv_header_subtitle);
		
		// This lookup searches from this layout rather than from headerView, so it also covers any
		// other children of this layout.
		this.topBackground  = (RelativeLayout)findViewById(R.id.relative_common_top_bg);

    }
    
    /**
     * Sets the background resource and returns the same RelativeLayout so the caller can adjust it
     * further.
     */
    public RelativeLayout setTopBackground(int resId)
    {
    	topBackground.setBackgroundResource(resId);
    	
    	return topBackground;
    }
    
    public TextView getTopTextObject()
    {
    	return subtitleView;
    }

    public View findHeaderView(int id) {
        return this.headerView.findViewById(id);
    }

    // ----------------------------------------------------------------------

    public void setHeaderStyle(TitleType titleType) {
		// Each style first empties the left, centre and right containers. The button fields then refer to
		// the most recently added buttons.
		switch (titleType) {
		case DEFAULT_TITLE:
			this.clearButtons();
			break;
		case TITLE_LIFT_IMAGEVIEW:
			clearButtons();
			addLeftButton(true);
			break;
		case TITLE_RIGHT_IMAGEVIEW:
			clearButtons();
			addRightButton(true);
			break;
		case TITLE_THREE_IMAGEVIEW:
			clearButtons();
			addLeftButton(true);
			addRightButton(true);
			addCenterButton(true);
			break;
		case TITLE_THREE_TEXTVIEW:
			clearButtons();
			addLeftButton(false);
			addRightButton(false);
			addCenterButton(false);
			break;
		// This style pairs image buttons on the left and centre with a text button on the right.
		case TITLE_THREE_IMAGEVIEW_AND_TEXTVIEW:
			clearButtons();
			addLeftButton(true);
			addRightButton(false);
			addCenterButton(true);
		default:
			break;
		}
	}

    /**
     * Removing the views does not clear leftImage, leftText and the other button fields, which
     * keep pointing at the removed buttons until new ones are added.
     */
    private void clearButtons() {
		leftContainer.removeAllViews();
		rightContainer.removeAllViews();
		centerContainer.removeAllViews();
	}

    /**
     * 添加左按钮，isImage为true时显示图片，否则显示文字
     */
    private void addLeftButton(boolean isImage) {
		// With a null root the container supplies the params at addView; they are then fetched and
		// their height set to MATCH_PARENT, which only the left button gets.
		View localView = inflater.inflate(R.layout.common_header_leftbutton,
				null);
		this.leftContainer.addView(localView);
		ViewGroup.LayoutParams localLayoutParams = localView
				.getLayoutParams();
		localLayoutParams.height = LayoutParams.MATCH_PARENT;
		localView.setLayoutParams(localLayoutParams);
		this.leftImage = ((ImageView) localView
				.findViewById(R.id.iv_common_left_header));
		this.leftText = ((TextView) localView
				.findViewById(R.id.tv_common_left_header));

		if (isImage) {
			leftImage.setVisibility(View.VISIBLE);
			leftText.setVisibility(View.GONE);
		} else {
			leftText.setVisibility(View.VISIBLE);
			leftImage.setVisibility(View.GONE);
		}

		// HeaderFirstClickListener, HeaderSecondClickListener and HeaderThirdClickListener are
		// attached to the left, right and centre buttons respectively, each constructed with this
		// layout.
		localView.setOnClickListener(new HeaderFirstClickListener(this));
	}


    /**
     * 添加右按钮，isImage为true时显示图片，否则显示文字
     */
    private void addRightButton(boolean isImage) {
		View localView = inflater.inflate(R.layout.common_header_rightbutton,
				null);
		this.rightContainer.addView(localView);
		this.rightImage = ((ImageView) localView
				.findViewById(R.id.iv_common_right_header));
		this.rightText = ((TextView) localView
				.findViewById(R.id.tv_common_right_header));

		if (isImage) {
			this.rightImage.setVisibility(View.VISIBLE);
			this.rightText.setVisibility(View.GONE);
		} else {
			this.rightText.setVisibility(View.VISIBLE);
			this.rightImage.setVisibility(View.GONE);
		}

		localView.setOnClickListener(new HeaderSecondClickListener(this));
	}

    /**
     * 添加中按钮，isImage为true时显示图片，否则显示文字
     */
    private void addCenterButton(boolean isImage) {
		View localView = inflater.inflate(R.layout.common_header_centerbutton,
				null);
		this.centerContainer.addView(localView);
		this.centerImage = ((ImageView) localView
				.findViewById(R.id.iv_common_center_header));
		this.centerText = ((TextView) localView
				.findViewById(R.id.tv_common_center_header));

		if (isImage) {
			this.centerImage.setVisibility(View.VISIBLE);
			this.centerText.setVisibility(View.GONE);
		} else {
			this.centerText.setVisibility(View.VISIBLE);
			this.centerImage.setVisibility(View.GONE);
		}

		localView.setOnClickListener(new HeaderThirdClickListener(this));
	}

    // ----------------------------------------------------------------------

    /**
     * 默认设置文本标题
     * */
    public void setDefaultTitle(CharSequence title) {
		// A null title hides the subtitle text but leaves the subtitle image as it was; a non-null
		// title switches from image to text.
		if (title != null) {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleImage.setVisibility(View.GONE);
			subtitleView.setText(title);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
	}


    /**
     * 左按钮处理
     */
    public void setLeftButton(CharSequence text,
		                                 SecondClickCallback secondClickCallback) {
		  // The container is shown even when no left button has been added; in that case the text
		  // and the callback are not set.
		  leftContainer.setVisibility(View.VISIBLE);
		if (leftText != null) {
			leftText.setText(text);
			setOnLeftImageButtonClickListener(secondClickCallback);
		}
	}


    /**
     * 中按钮处理
     */
    public void setCenterButton(CharSequence text,
		                                 FirstClickCallback firstClickCallback) {
		    // The centre button takes the title's place, so both the subtitle text and image are
		    // hidden.
		    subtitleImage.setVisibility(View.GONE);
		    subtitleView.setVisibility(View.GONE);
		    centerContainer.setVisibility(View.VISIBLE);
		if (centerText != null) {
			centerText.setText(text);
			setOnCenterImageButtonClickListener(firstClickCallback);
		}
	}

    /**
     * 右按钮处理
     */
    public void setRightButton(CharSequence text,
		                                 ThirdClickCallback thirdClickCallback) {
		rightContainer.setVisibility(View.VISIBLE);
		if (rightText != null) {
			rightText.setText(text);
			setOnRightImageButtonClickListener(thirdClickCallback);
		}
	}

    // ----------------------------------------------------------------------

    public void setDefaultPicTitle(int resId)
    {
    	// Switches the title from text to a drawable, the reverse of setDefaultTitle.
    	subtitleView.setVisibility(View.GONE);
    	subtitleImage.setVisibility(View.VISIBLE);
    	subtitleImage.setImageDrawable(getResources().getDrawable(resId));
    	
    	
    }
    
	/***
	 * 右按钮设置图片
	 * @param resId 图片资源id
	 * @param thirdClickCallback 右按钮点击回调
	 */
	public void setRightImageButton(int resId,
		                                     ThirdClickCallback thirdClickCallback) {
		rightContainer.setVisibility(View.VISIBLE);
		// A resId of 0 or below leaves the image and the stored callback unchanged, though the
		// container is still shown.
		if ((rightImage != null) && (resId > 0)) {
			rightImage.setImageDrawable(getResources().getDrawable(resId));
			setOnRightImageButtonClickListener(thirdClickCallback);
		}
	}


	/***
	 * 设置标题并给左按钮设置图片
	 * @param textTitle 标题文字
	 * @param resId 图片资源id
	 * @param secondClickCallback 左按钮点击回调
     */
	public void setLeftImageButton(CharSequence textTitle,int resId,
		                                   SecondClickCallback secondClickCallback){

		// The title is set first and separately from the image, so a null title hides the subtitle
		// text even when the image is applied.
		setDefaultTitle(textTitle);
		leftContainer.setVisibility(View.VISIBLE);
		if((leftImage != null)&&(resId>0)) {
			leftImage.setImageDrawable(getResources().getDrawable(resId));
			setOnLeftImageButtonClickListener(secondClickCallback);
		}
	}


	/** The callers' name for setLeftImageButton: title, left button image and its callback. */
	public void setHeaderTitle(CharSequence textTitle, int resId,
		                               SecondClickCallback secondClickCallback) {
		setLeftImageButton(textTitle, resId, secondClickCallback);
	}


	// 右按钮点击事件
	ThirdClickCallback rightListener;
	
	/**
	 * Only stores the callback; setRightButton and setRightImageButton also pass through here when
	 * a right button exists, replacing any earlier one.
	 */
	public void setOnRightImageButtonClickListener(
			ThirdClickCallback rightListener) {
		this.rightListener = rightListener;
	}
	

	// 左按钮点击事件
	SecondClickCallback leftListener;

	public void setOnLeftImageButtonClickListener(
			SecondClickCallback leftListener) {
		this.leftListener = leftListener;
	}
	

	// 中按钮点击事件
	FirstClickCallback centerListener;

	public void setOnCenterImageButtonClickListener(
			FirstClickCallback centerListener) {
		this.centerListener = centerListener;
	}
	
}
