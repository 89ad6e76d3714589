/*
 * Sorts Brand objects by first letter, ignoring case by upper-casing both letters before
 * comparing.
 */
package com.brilero.punkhoo.home.activity;

import com.brilero.punkhoo.bean.Brand;

import java.util.Comparator;

public class MyComparator implements Comparator<Brand> {

	@Override
	public int compare(Brand lhs, Brand rhs) {
		String a = lhs.getFirst_letter().toUpperCase();
		String b = rhs.getFirst_letter().toUpperCase();
		return a.compareTo(b);
	}
}
