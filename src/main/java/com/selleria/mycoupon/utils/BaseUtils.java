/*
 * Empty abstract base class that PreferenceUtils extends; it declares nothing.
 */
package com.selleria.mycoupon.utils;

public abstract class BaseUtils {}
