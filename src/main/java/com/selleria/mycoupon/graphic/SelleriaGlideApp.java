package com.selleria.mycoupon.graphic;

import m1.a_2;

/**
 * Adds nothing to a_2; the public no-argument constructor only calls super().
 */
public class SelleriaGlideApp extends a_2 {
    public SelleriaGlideApp() { super(); }
}
