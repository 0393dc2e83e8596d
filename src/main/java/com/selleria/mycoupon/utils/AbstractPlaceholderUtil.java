/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.selleria.mycoupon.utils;

public abstract class AbstractPlaceholderUtil {
}
