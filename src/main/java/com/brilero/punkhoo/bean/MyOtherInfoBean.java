/*
 * Holds account summary values, such as balance, counts and nickname, entirely as String fields
 * behind plain getters and setters. Nothing is parsed, validated or derived, so a field that was
 * never set reads null rather than 0. There is no toString.
 */
package com.brilero.punkhoo.bean;

public class MyOtherInfoBean extends Entity{
	/**
	 * balance and the other amounts are text, so sums or comparisons need a parse first, and a
	 * null or non-numeric value makes that parse fail.
	 */
	private String balance ;
	private String conpon;
	private String goodsnum;
	private String points;
	private String growth_value;
	private String has_deal;
	private String photonum;
	private String viewnum;
	private String nickname ;
	private String head;
	/**
	 * cart_num and xy_num are counts stored as text; a caller must treat null as unset, because a
	 * String gets no default of 0.
	 */
	private String cart_num ;
	private String xy_num ;
	private String noReady;

	/**
	 * guanzhu and funs are stored the same way as the counters above: as text, with no default
	 * value.
	 */
	private String guanzhu;
	private String funs;
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getConpon() {
		return conpon;
	}
	public void setConpon(String conpon) {
		this.conpon = conpon;
	}
	public String getGoodsnum() {
		return goodsnum;
	}
	public void setGoodsnum(String goodsnum) {
		this.goodsnum = goodsnum;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getGrowth_value() {
		return growth_value;
	}
	public void setGrowth_value(String growth_value) {
		this.growth_value = growth_value;
	}
	public String getHas_deal() {
		return has_deal;
	}
	public void setHas_deal(String has_deal) {
		this.has_deal = has_deal;
	}
	public String getPhotonum() {
		return photonum;
	}
	public void setPhotonum(String photonum) {
		this.photonum = photonum;
	}
	public String getViewnum() {
		return viewnum;
	}
	public void setViewnum(String viewnum) {
		this.viewnum = viewnum;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getCart_num() {
		return cart_num;
	}
	public void setCart_num(String cart_num) {
		this.cart_num = cart_num;
	}
	public String getXy_num() {
		return xy_num;
	}
	public void setXy_num(String xy_num) {
		this.xy_num = xy_num;
	}
	public String getNoReady() {
		return noReady;
	}
	public void setNoReady(String noReady) {
		this.noReady = noReady;
	}
	public String getGuanzhu() {
		return guanzhu;
	}
	public void setGuanzhu(String guanzhu) {
		this.guanzhu = guanzhu;
	}
	public String getFuns() {
		return funs;
	}
	public void setFuns(String funs) {
		this.funs = funs;
	}

	
}
