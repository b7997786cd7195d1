// Stands in for Glide's RequestManager under its shrunk name: a real RequestManager whose request
// builders are i_2 (i = as, j = asBitmap, k = asDrawable, l = asGif, o/p/t = load, n = clear,
// r = setRequestOptions); a = the Glide holder, b = the context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import manager.ManagerLifecycle;
import manager.ManagerTreeNode;
import options.LoadOptions;

public class j_2 extends utils.AppRequestManager {
    public static final RequestOptions l = RequestOptions.decodeTypeOf(Bitmap.class).lock();
    private static final RequestOptions GIF = RequestOptions.decodeTypeOf(GifDrawable.class).lock();

    public final c_2 a;
    public final Context b;

    public j_2(c_2 glide, ManagerLifecycle lifecycle, ManagerTreeNode treeNode, Context context) {
        super(glide.glide, lifecycle, treeNode, context);
        this.a = glide;
        this.b = context;
    }

    @Override
    public <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return i(resourceClass);
    }

    public <R> i_2<R> i(Class<R> resourceClass) {
        return new i_2<>(a, this, resourceClass, b);
    }

    public i_2<Bitmap> j() {
        return (i_2<Bitmap>) i(Bitmap.class).C_2(l);
    }

    public i_2<Drawable> k() {
        return i(Drawable.class);
    }

    public i_2<GifDrawable> l() {
        return (i_2<GifDrawable>) i(GifDrawable.class).C_2(GIF);
    }

    public i_2<Drawable> o(Integer resourceId) {
        return (i_2<Drawable>) k().H(resourceId);
    }

    public i_2<Drawable> p(String url) {
        i_2<Drawable> request = k();
        request.J(url);
        return request;
    }

    public i_2<Drawable> t(String url) {
        return p(url);
    }

    public void n(View view) {
        clear(view);
    }

    public void r(LoadOptions options) {
        setRequestOptions(options);
    }
}
