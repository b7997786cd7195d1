package com.garritra.utils;

import options.LoadOptions;

/** The app's Glide request options (generated GlideOptions): request options that can take over others. */
public final class GlideImageOptions extends LoadOptions {
    public GlideImageOptions applyOptions(LoadOptions options) {
        return (GlideImageOptions) apply(options);
    }
}
