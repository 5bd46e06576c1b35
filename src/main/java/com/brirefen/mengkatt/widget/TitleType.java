package com.brirefen.mengkatt.widget;

/**
 * Header layout variants; each constant's comment names which slots show images or text.
 */
public enum TitleType {
	DEFAULT_TITLE,//普通的
	TITLE_LIFT_IMAGEVIEW,//左边带图片的
	TITLE_RIGHT_IMAGEVIEW,//右边只有图片
	TITLE_THREE_IMAGEVIEW,//左中右只有图片
	TITLE_THREE_TEXTVIEW,//左中右只有文字
	TITLE_THREE_IMAGEVIEW_AND_TEXTVIEW//左右是图片和文字，中间是标题
}
