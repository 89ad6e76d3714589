/*
 * Holds one province of the address data: a name and its cities, each city having a name and a
 * list of district names.
 */
package com.brilero.punkhoo.view.addrepicker;

import java.util.List;

/**
 * 省份数据（assets/province.json 的一项）：
 * {"name":"省名","city":[{"name":"市名","area":["区县名", ...]}, ...]}
 */
public class JsonBean {

	/** 省名 */
	private String name;
	/** 该省的城市 */
	private List<CityBean> city;

	public List<CityBean> getCityList() {
		return city;
	}

	/**
	 * 城市及其下属区县
	 */
	public static class CityBean {
		/** 城市名 */
		private String name;
		/** 该市的区县名 */
		private List<String> area;

		public String getName() {
			return name;
		}

		public List<String> getArea() {
			return area;
		}
	}
}
