/*
 * Pairs an int type with a double ynum and prints both in a verbose toString.
 */
package com.brilero.punkhoo.bean;

/**
 * 运费实体类
 */
@SuppressWarnings("serial")
public class Freight extends Entity {
	private int type;
	private double ynum;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getYnum() {
		return ynum;
	}

	public void setYnum(double ynum) {
		this.ynum = ynum;
	}

	@Override
	public String toString() {
		// Lists each field twice, directly and through its getter, then adds the class, hashCode()
		// and the inherited toString().
		return "Freight [type=" + type + ", ynum=" + ynum + ", getType()="
				+ getType() + ", getYnum()=" + getYnum() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
	
	
}
