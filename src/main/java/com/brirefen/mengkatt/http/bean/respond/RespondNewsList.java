/*
 * Wraps the reply's news list. The getter returns the stored list itself, or null.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.NewsInfo;
import java.util.List;

/**
 * Reply of clientNewsList.
 */
public class RespondNewsList {

	private List<NewsInfo> newsList;

	public List<NewsInfo> getNewsList() {
		return newsList;
	}
}
