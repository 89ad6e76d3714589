/*
 * Pairs a list of MainItemInfo entries with a separate int count; nothing here keeps num equal to
 * the list's size.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class IdentList extends Entity{
	private List<MainItemInfo> mList;
	private int num;
	public List<MainItemInfo> getmList() {
		return mList;
	}
	public void setmList(List<MainItemInfo> mList) {
		this.mList = mList;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	
	
}
