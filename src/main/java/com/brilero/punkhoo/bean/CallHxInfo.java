/*
 * Declares a serializable type with no fields or methods.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class CallHxInfo implements Serializable {

}
