/*
 * Holds a list of PrizeList items; its accessors are named getMessageList and setMessageList,
 * while the field they read and write is prizeList.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.PrizeList;

import java.util.ArrayList;

public class RespondePrizeList {

	private ArrayList<PrizeList> prizeList = null;

	public ArrayList<PrizeList> getMessageList() {
		return prizeList;
	}

	public void setMessageList(ArrayList<PrizeList> prizeList) {
		this.prizeList = prizeList;
	}

}
