/*
 * Interface a content view implements to say whether it can currently be pulled down or pulled up.
 */
package com.brirefen.mengkatt.pullAndPush;

/**
 * 判断是否可以下拉上拉
 */
public interface PullChecker {

	public boolean canPullDown(boolean paramBoolean);

	public boolean canPullUp(boolean paramBoolean);
}
