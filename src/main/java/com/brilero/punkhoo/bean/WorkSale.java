/*
 * Holds a picture URL, an is_show flag and an href link as strings, set and read through plain
 * accessors that do no checking.
 */
package com.brilero.punkhoo.bean;

public class WorkSale extends Entity{
	private String picurl;
	private String is_show;
	private String href;
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getIs_show() {
		return is_show;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	
	
}
