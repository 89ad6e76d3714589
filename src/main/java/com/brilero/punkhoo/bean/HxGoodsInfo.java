/*
 * Holds one goods entry as mutable fields whose getters and setters read and write them directly,
 * with no checks, copies or conversions. Every value except From is a String, including the price,
 * so a caller doing arithmetic must parse it first. Each String field is null and From is 0 until
 * its setter runs.
 */
package com.brilero.punkhoo.bean;

public class HxGoodsInfo extends Entity {
	private String goods_url;
	private String goods_name;
	private String ph_price;
	private String goods_images;
	private String goodsId;
	private String severceName;
	/**
	 * The field name is capitalised, so setFrom can assign it without this, because its parameter
	 * differs in case.
	 */
	private int From;
	private String titleValue;
	private String fromTrackString;
	public String getFromTrackString() {
		return fromTrackString;
	}

	public void setFromTrackString(String fromTrackString) {
		this.fromTrackString = fromTrackString;
	}

	public String getTitleValue() {
		return titleValue;
	}

	public void setTitleValue(String titleValue) {
		this.titleValue = titleValue;
	}
	public String getGoods_url() {
		return goods_url;
	}

	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}
	public String getSeverceName() {
		return severceName;
	}

	public void setSeverceName(String severceName) {
		this.severceName = severceName;
	}

	public int getFrom() {
		return From;
	}

	public void setFrom(int from) {
		From = from;
	}

	public String getGoods_images() {
		return goods_images;
	}
	public void setGoods_images(String goods_images) {
		this.goods_images = goods_images;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getPh_price() {
		return ph_price;
	}
	public void setPh_price(String ph_price) {
		this.ph_price = ph_price;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	
	
}
