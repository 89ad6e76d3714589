/*
 * Wraps a list of LieBie entries and an attachment string; the ArrayList is returned by reference
 * and is null until set.
 */
package com.brilero.punkhoo.bean;

import java.util.ArrayList;

public class LieBieResult extends Entity {
	private ArrayList<LieBie>  lieBieList;
	private String attachment;

	public ArrayList<LieBie> getLieBieList() {
		return lieBieList;
	}

	public void setLieBieList(ArrayList<LieBie> lieBieList) {
		this.lieBieList = lieBieList;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	
	
}
