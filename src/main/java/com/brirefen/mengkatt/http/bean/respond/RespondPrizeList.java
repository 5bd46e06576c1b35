/*
 * Holds the prize list from a response; the getter and setter named for messages read and write
 * this same prizeList field.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.PrizeList;

import java.util.ArrayList;

public class RespondPrizeList {

	private ArrayList<PrizeList> prizeList = null;
	
	public ArrayList<PrizeList> getMessageList() {
		return prizeList;
	}

	public void setMessageList(ArrayList<PrizeList> prizeList) {
		this.prizeList = prizeList;
	}
	
}
