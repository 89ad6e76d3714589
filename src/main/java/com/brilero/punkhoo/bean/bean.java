/*
 * Serializable type holding two private strings, message and stat.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class bean implements Serializable{

    private String message;
    private String stat;
}
