package com.brirefen.mengkatt.interfaces;

/**
 * Pop-up editor callbacks: text changes as they are typed, then a separate tap on commit.
 */
public interface IPopEditTextChangeListener {
	
	/**
	 * 编辑文本修改
	 * @param content
	 */
	void onChangeText(String content);
	
	/**
	 * 点击提交按钮
	 */
	void onClickCommit();
 	
}
