/*
 * Holds one shopping-cart entry as six strings (goods name, image, colour, reference price, goods
 * id and cart id), read and written through plain getters and setters with no checks.
 */
package com.brilero.punkhoo.bean;

public class ShoppingCartInfo extends Entity{
	private String goodsname;
	private String goodsimg;
	private String goodscolour;
	/**
	 * The price is kept as text, so any arithmetic needs parsing first and must handle a null or
	 * non-numeric value.
	 */
	private String ph_price;//参考价格
	private String goodsid;
	private String cart_id; //购物车选项标识

	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getGoodsimg() {
		return goodsimg;
	}
	public void setGoodsimg(String goodsimg) {
		this.goodsimg = goodsimg;
	}
	public String getGoodscolour() {
		return goodscolour;
	}
	public void setGoodscolour(String goodscolour) {
		this.goodscolour = goodscolour;
	}
	public String getPh_price() {
		return ph_price;
	}
	public void setPh_price(String ph_price) {
		this.ph_price = ph_price;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getCart_id() {
		return cart_id;
	}
	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}


}
