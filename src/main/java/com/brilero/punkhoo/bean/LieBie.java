/*
 * Holds one entry of text fields plus a boolean flag, read and written through plain accessors;
 * toString reports just two of the fields.
 */
package com.brilero.punkhoo.bean;

public class LieBie extends Entity {
	private String leibie;
	private String title;
	private String Leibie_id;
	private String twoName;
	private boolean isTwoNameTrue;
	private String context;
	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	/**
	 * The flag reads false until setTwoNameTrue is called.
	 */
	public boolean isTwoNameTrue() {
		return isTwoNameTrue;
	}

	public void setTwoNameTrue(boolean isTwoNameTrue) {
		this.isTwoNameTrue = isTwoNameTrue;
	}

	public String getTwoName() {
		return twoName;
	}

	public void setTwoName(String twoName) {
		this.twoName = twoName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLeibie_id() {
		return Leibie_id;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this.
	 */
	public void setLeibie_id(String leibie_id) {
		Leibie_id = leibie_id;
	}

	public String getLeibie() {
		return leibie;
	}

	public void setLeibie(String leibie) {
		this.leibie = leibie;
	}

	@Override
	public String toString() {
		// Unset fields print as null, and there is no space after the comma: leibie "A" with id
		// "3" gives GoodsParams [leibie=A,Leibie_id=3].
		return "GoodsParams [leibie=" + leibie + ",Leibie_id=" + Leibie_id
				+ "]";
	}
}
