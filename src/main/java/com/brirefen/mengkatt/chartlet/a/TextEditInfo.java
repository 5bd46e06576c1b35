/*
 * Text style for a dialog chartlet: colors, font, content, padding, alpha and two shadow integers.
 * A second set of setter names writes to the same fields.
 */
package com.brirefen.mengkatt.chartlet.a;

import java.io.Serializable;

public class TextEditInfo implements Serializable{
	/**
	 * ARGB color; 0 is treated as unset, so the preview keeps its layout color.
	 */
	int wordColor;

	/**
	 * 0 is treated as unset and gives a transparent shadow in the preview.
	 */
	int shadowColor;

	/**
	 * A path containing "assets/" is loaded from the APK assets, any other path from the file
	 * system, and an empty value gives the default font.
	 */
	String typeface;
	
	/**
	 * Empty content makes showPreview return before it renders or captures anything.
	 */
	String content;
	
	/**
	 * Pixel padding around the text; applyStyle truncates each value to an int.
	 */
	float paddingTop;
	float paddingBottom;
	float paddingLeft;
	float paddingRight;
	
	/**
	 * Replaces the alpha byte of wordColor in the preview; 0 leaves the color's own alpha. With
	 * the default of 240 (0xF0), color 0xFF112233 is drawn as 0xF0112233.
	 */
	int alpha = 240;
	
	int shadowRadius;	
	int shadowOffset;

	public int getShadowRadius() {
		return shadowRadius;
	}
	public void setShadowRadius(int shadowRadius) {
		this.shadowRadius = shadowRadius;
	}
	public int getShadowOffset() {
		return shadowOffset;
	}
	public void setShadowOffset(int shadowOffset) {
		this.shadowOffset = shadowOffset;
	}
	public float getPaddingTop() {
		return paddingTop;
	}
	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}
	public float getPaddingBottom() {
		return paddingBottom;
	}
	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}
	public float getPaddingLeft() {
		return paddingLeft;
	}
	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	public float getPaddingRight() {
		return paddingRight;
	}
	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	public int getAlpha() {
		return alpha;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTypeface() {
		return typeface;
	}
	public void setTypeface(String typeface) {
		this.typeface = typeface;
	}

	public int getWordColor() {
		return wordColor;
	}
	public void setWordColor(int wordColor) {
		this.wordColor = wordColor;
	}
	public int getShadowColor() {
		return shadowColor;
	}
	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	// The names the dialog box editor uses for the same values.
	public float getTopPadding() {
		return paddingTop;
	}
	public void setTopPadding(float topPadding) {
		this.paddingTop = topPadding;
	}
	public float getBottomPadding() {
		return paddingBottom;
	}
	public void setBottomPadding(float bottomPadding) {
		this.paddingBottom = bottomPadding;
	}
	public float getLeftPadding() {
		return paddingLeft;
	}
	public void setLeftPadding(float leftPadding) {
		this.paddingLeft = leftPadding;
	}
	public float getRightPadding() {
		return paddingRight;
	}
	public void setRightPadding(float rightPadding) {
		this.paddingRight = rightPadding;
	}
	/**
	 * These alias setters write the same fields as setAlpha, setWordColor and setTypeface, so a
	 * value set under either name is read back by both getters.
	 */
	public void setTextAlpha(int textAlpha) {
		this.alpha = textAlpha;
	}
	public void setTextColor(int textColor) {
		this.wordColor = textColor;
	}
	public void setFontPath(String fontPath) {
		this.typeface = fontPath;
	}
	/**
	 * The picked font color's index; EditActivity reads it back with getShadowOffset.
	 */
	public void setColorPosition(int colorPosition) {
		this.shadowOffset = colorPosition;
	}
	/**
	 * The color strip's scroll offset; EditActivity reads it back with getShadowRadius.
	 */
	public void setInitPosition(int initPosition) {
		this.shadowRadius = initPosition;
	}
	@Override
	public String toString() {
		return "TextEditInfo [alph=" + alpha + ", typeface=" + typeface
				+ ", content=" + content + ", wordColor=" + wordColor
				+ ", shadowColor=" + shadowColor + "]";
	}
	
	
	
}
