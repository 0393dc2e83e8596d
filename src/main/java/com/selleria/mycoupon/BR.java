/*
 * Integer ids of the binding variables; 0 (_all) stands for every variable at once.
 */
package com.selleria.mycoupon;

/**
 * What the data-binding plugin would generate: the ids of the layouts' variables, in name order.
 */
public class BR {
    public static final int _all = 0;

    public static final int activity = 1;

    public static final int viewModel = 2;

    public static final int vm = 3;
}
