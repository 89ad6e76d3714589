/*
 * Declares two shared string constants and implements Serializable; it has no fields.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public abstract class Base implements Serializable {

	public final static String UTF8 = "UTF-8";
	public final static String NODE_ROOT = "oschina";
	
	
}
