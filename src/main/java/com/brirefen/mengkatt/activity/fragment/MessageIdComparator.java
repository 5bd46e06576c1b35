/*
 * Orders MessageInfo items by numeric message id, highest first.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.bean.MessageInfo;

import java.util.Comparator;

public class MessageIdComparator implements Comparator {
    final PersonalInformationFragment fragment;

    public MessageIdComparator(PersonalInformationFragment personalInformationFragment) {
        this.fragment = personalInformationFragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The arguments are swapped to sort in descending order, e.g. ids "12" and "9" put 12
        // first; an id that is not numeric makes parseInt throw.
        return Integer.valueOf(Integer.parseInt(((MessageInfo) rhs).getMessageId())).compareTo(Integer.valueOf(Integer.parseInt(((MessageInfo) lhs).getMessageId())));
    }
}
