package com.selleria.mycoupon.graphic;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Adds nothing to AppGlideModule; the public no-argument constructor only calls super().
 */
public class SelleriaGlideApp extends AppGlideModule {
    public SelleriaGlideApp() { super(); }
}
