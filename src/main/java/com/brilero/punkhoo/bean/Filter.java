/*
 * Collects search and sort criteria as nine independent String fields with plain accessors. It
 * does not extend Entity, sets no defaults and validates nothing, so each criterion is null until
 * set and the caller decides what an unset one means.
 */
package com.brilero.punkhoo.bean;

public class Filter {
	private String keyword;
	/**
	 * classifyIdLod, classifyIdOne and classifyId are separate slots; setting one neither clears
	 * nor checks the others.
	 */
	private String classifyIdLod;
	private String classifyIdOne;
	private String classifyId;
	private String brandid;
	/**
	 * priceflag and order are free text here, and no allowed values are enforced.
	 */
	private String priceflag;
	private String people;
	private String colour;
	private String order;

	public String getClassifyIdLod() {
		return classifyIdLod;
	}

	public void setClassifyIdLod(String classifyIdLod) {
		this.classifyIdLod = classifyIdLod;
	}

	public String getClassifyIdOne() {
		return classifyIdOne;
	}

	public void setClassifyIdOne(String classifyIdOne) {
		this.classifyIdOne = classifyIdOne;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getPriceflag() {
		return priceflag;
	}

	public void setPriceflag(String priceflag) {
		this.priceflag = priceflag;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}
}
