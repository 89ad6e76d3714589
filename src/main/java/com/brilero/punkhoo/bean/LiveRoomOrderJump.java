/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class LiveRoomOrderJump implements Serializable{
}
