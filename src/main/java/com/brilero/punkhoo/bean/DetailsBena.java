/*
 * Declares an empty subclass of Entity that adds no fields or methods.
 */
package com.brilero.punkhoo.bean;

public class DetailsBena extends Entity{
}
