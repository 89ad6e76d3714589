/*
 * Declares an empty class with no fields or methods.
 */
package com.brilero.punkhoo.home.findgoods.adapter;

public class FindRestructureAdapter {}
