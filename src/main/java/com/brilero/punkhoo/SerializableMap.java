package com.brilero.punkhoo;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a Map&lt;String, String&gt; through a Bundle (putSerializable / getSerializable).
 * The map itself must be serializable (HashMap, TreeMap, ...).
 */
public class SerializableMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
