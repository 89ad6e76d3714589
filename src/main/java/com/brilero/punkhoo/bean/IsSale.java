/*
 * Holds three switch values as Strings rather than booleans, each null until set, so callers must
 * compare the text themselves and treat null as a separate case.
 */
package com.brilero.punkhoo.bean;

public class IsSale extends Entity{
	private String is_open_qianbao;
	private String is_open_yimai;
	private String is_open_miaosha;
	public String getIs_open_qianbao() {
		return is_open_qianbao;
	}
	public void setIs_open_qianbao(String is_open_qianbao) {
		this.is_open_qianbao = is_open_qianbao;
	}
	public String getIs_open_yimai() {
		return is_open_yimai;
	}
	public void setIs_open_yimai(String is_open_yimai) {
		this.is_open_yimai = is_open_yimai;
	}
	public String getIs_open_miaosha() {
		return is_open_miaosha;
	}
	public void setIs_open_miaosha(String is_open_miaosha) {
		this.is_open_miaosha = is_open_miaosha;
	}
	
}
