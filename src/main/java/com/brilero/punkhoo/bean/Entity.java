/*
 * Abstract, member-free layer between Base and the beans that extend it.
 */
package com.brilero.punkhoo.bean;

@SuppressWarnings("serial")
public abstract class Entity extends Base {

}
