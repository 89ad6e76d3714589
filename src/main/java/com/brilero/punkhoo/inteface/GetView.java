/*
 * Declares a single callback, getView, that takes no arguments and returns nothing.
 */
package com.brilero.punkhoo.inteface;

public interface GetView {
	public void getView();
}
