/*
 * Holds one goods entry as four text fields, a favourite count kept as text and a collection flag,
 * with plain getters and setters and no other logic.
 */
package com.brilero.punkhoo.bean;

public class MyAllBabyBean extends Entity{
	private String goods_name;
	private String goods_images;
	private String id;
	private String ph_price;

	private String totalFavorite;



	public boolean isCollection() {
		return isCollection;
	}

	public void setCollection(boolean collection) {
		isCollection = collection;
	}

	/**
	 * The explicit false matches Java's default; by JavaBeans naming, the accessors expose this
	 * field as the property collection.
	 */
	private boolean isCollection =false;
	
	public String getTotalFavorite() {
		return totalFavorite;
	}
	public void setTotalFavorite(String totalFavorite) {
		this.totalFavorite = totalFavorite;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGoods_images() {
		return goods_images;
	}
	public void setGoods_images(String goods_images) {
		this.goods_images = goods_images;
	}
	public String getPh_price() {
		return ph_price;
	}
	public void setPh_price(String ph_price) {
		this.ph_price = ph_price;
	}
	
	
}
