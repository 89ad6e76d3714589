/*
 * Holds one result as five String fields with plain accessors; each field stays null until its
 * setter is called, and nothing validates the values.
 */
package com.brilero.punkhoo.bean;

public class IdentificationResult extends Entity{
	private String j_img;
	private String j_text;
	private String j_type;
	private String jian_id;//鉴定ID
	/**
	 * Kept as text, so any date handling happens wherever the value is read.
	 */
	private String j_time;//鉴定时间
	
	public String getJ_img() {
		return j_img;
	}

	public void setJ_img(String j_img) {
		this.j_img = j_img;
	}

	public String getJ_text() {
		return j_text;
	}

	public void setJ_text(String j_text) {
		this.j_text = j_text;
	}

	public String getJ_type() {
		return j_type;
	}

	public void setJ_type(String j_type) {
		this.j_type = j_type;
	}

	public String getJian_id() {
		return jian_id;
	}

	public void setJian_id(String jian_id) {
		this.jian_id = jian_id;
	}

	public String getJ_time() {
		return j_time;
	}

	public void setJ_time(String j_time) {
		this.j_time = j_time;
	}
	
}
