/*
 * Groups several lists of different element types with two int counters in one data object. Each
 * list is stored and returned by reference, and toString prints only the ads list, the specials
 * list and the two ints.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class MainTop extends Entity{

	public List<GoodsDetail> getmAuctions() {
		return mAuctions;
	}
	public void setmAuctions(List<GoodsDetail> mAuctions) {
		this.mAuctions = mAuctions;
	}
	public List<PhRead> getmReads() {
		return mReads;
	}
	public void setmReads(List<PhRead> mReads) {
		this.mReads = mReads;
	}
	public List<Toutiao> getmToutiaos() {
		return mToutiaos;
	}
	public void setmToutiaos(List<Toutiao> mToutiaos) {
		this.mToutiaos = mToutiaos;
	}
	/**
	 * These three lists are left out of toString, so logging an instance shows none of their
	 * contents.
	 */
	private List<GoodsDetail> mAuctions;
	private List<PhRead> mReads ;
	private List<Toutiao> mToutiaos ;
	private List<Ads> mAds;
	private List<Special> mSpecials ;
	/**
	 * stat and specialnums are ints, so values that were never set read 0.
	 */
	private int stat ;
	private int specialnums; //专题号
	
	public List<Ads> getmAds() {
		return mAds;
	}
	public void setmAds(List<Ads> mAds) {
		this.mAds = mAds;
	}
	public List<Special> getmSpecials() {
		return mSpecials;
	}
	public void setmSpecials(List<Special> mSpecials) {
		this.mSpecials = mSpecials;
	}
	public int getStat() {
		return stat;
	}
	public void setStat(int stat) {
		this.stat = stat;
	}
	public int getSpecialnums() {
		return specialnums;
	}
	public void setSpecialnums(int specialnums) {
		this.specialnums = specialnums;
	}
	@Override
	public String toString() {
		return "MainTop [mAds=" + mAds + ", mSpecials=" + mSpecials
				+ ", stat=" + stat + ", specialnums=" + specialnums + "]";
	}
	
	
}
