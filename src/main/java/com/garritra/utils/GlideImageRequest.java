package com.garritra.utils;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j_2;

/** The app's Glide request builder (generated GlideRequest), made by AppRequestManager. */
public class GlideImageRequest<T> extends com.bumptech.glide.i_2<T> {
    public GlideImageRequest(c_2 glide, j_2 manager, Class<T> transcodeClass, Context context) {
        super(glide, manager, transcodeClass, context);
    }
}
