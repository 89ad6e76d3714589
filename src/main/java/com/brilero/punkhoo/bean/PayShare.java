/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class PayShare implements Serializable {

}
