// Stand-in for the FishBun image picker's Glide image adapter (the picker library is not served):
// it draws the picker's thumbnails with Glide.
package com.sangcomz.fishbun.adapter.image.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideAdapter {

    public void loadImage(ImageView target, Uri uri) {
        Glide.with(target).load(uri).apply(new RequestOptions().centerCrop()).into(target);
    }
}
