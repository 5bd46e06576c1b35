/*
 * Orders NewsInfo items by news id, largest first.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.bean.NewsInfo;

import java.util.Comparator;

public class NewsIdComparator implements Comparator {
    final SystemMessageFragment fragment;

    public NewsIdComparator(SystemMessageFragment systemMessageFragment) {
        this.fragment = systemMessageFragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        NewsInfo newsInfo1 = (NewsInfo) lhs;
        NewsInfo newsInfo2 = (NewsInfo) rhs;
        // Returns -1 when lhs has the larger id, so ids 7 and 3 sort as 7 then 3; equal ids give
        // 0.
        return newsInfo1.getNewsId() > newsInfo2.getNewsId() ? -1 : newsInfo1.getNewsId() == newsInfo2.getNewsId() ? 0 : 1;
    }
}
