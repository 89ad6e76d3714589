/*
 * Pairs one Brand with a list of HotPic items; the setter keeps the caller's list reference, so
 * later edits to that list show through here.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class SunMeows extends Entity {
	private Brand brand;// 品牌信息
	private List<HotPic> hotPics;// 热门图片

	public List<HotPic> getHotPics() {
		return hotPics;
	}

	public void setHotPics(List<HotPic> hotPics) {
		this.hotPics = hotPics;
	}

	public Brand getBrand() {
		return brand;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}
}
