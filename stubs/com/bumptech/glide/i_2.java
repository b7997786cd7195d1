// Stands in for Glide's RequestBuilder under its shrunk name: a real RequestBuilder. J/H = load,
// P = placeholder, O = diskCacheStrategy, C_2 = apply, G = into; the fields L/N (model set by the
// caller) and K (transition) are applied when G runs.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public class i_2<T> extends RequestBuilder<T> {
    public TransitionOptions<?, ? super T> K;
    public Object L;
    public boolean N;

    public i_2(c_2 glide, j_2 manager, Class<T> transcodeClass, Context context) {
        super(glide.glide, manager, transcodeClass, context);
    }

    public i_2<T> J(Object model) {
        L = model;
        N = true;
        return (i_2<T>) load(model);
    }

    public i_2<T> H(Integer resourceId) {
        L = resourceId;
        N = true;
        return (i_2<T>) load(resourceId);
    }

    public i_2<T> P(int placeholderId) {
        return (i_2<T>) placeholder(placeholderId);
    }

    public i_2<T> O(DiskCacheStrategy strategy) {
        return (i_2<T>) diskCacheStrategy(strategy);
    }

    public i_2<T> C_2(BaseRequestOptions<?> options) {
        return (i_2<T>) apply(options);
    }

    public ViewTarget<ImageView, T> G(ImageView view) {
        RequestBuilder<T> builder = this;
        if (N) {
            builder = builder.load(L);
        }
        if (K != null) {
            builder = builder.transition(K);
        }
        return builder.into(view);
    }
}
