/*
 * Holds a list of JigsawInfo through a getter and setter; the getter hands back the stored list
 * itself, so a caller's changes show in this object.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.JigsawInfo;

import java.util.ArrayList;

public class RespondeJigsawList {

    private ArrayList<JigsawInfo> jigsawList=null;


    public ArrayList<JigsawInfo> getJigsawList() {
        return jigsawList;
    }

    public void setJigsawList(ArrayList<JigsawInfo> jigsawList) {
        this.jigsawList = jigsawList;
    }


    @Override
    public String toString() {
        return "RespondeJigsawList [jigsawList=" + jigsawList + "]";
    }

}
