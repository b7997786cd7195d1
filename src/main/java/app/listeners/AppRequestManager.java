/*
 * Extends com.bumptech.glide.j_2 so that the requests it hands out are typed as GlideImageRequest,
 * and so that options passed to r reach the superclass as GlideImageOptions. i(Class) builds each
 * GlideImageRequest from this.a, this and this.b. The other overrides start from i, k or super and
 * cast the result, so a result of any other type would raise ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.garritra.utils.GlideImageOptions;
import com.garritra.utils.GlideImageRequest;

import manager.ManagerLifecycle;
import manager.ManagerTreeNode;
import options.LoadOptions;

public class AppRequestManager extends com.bumptech.glide.j_2 {

	public AppRequestManager(com.bumptech.glide.c_2 glide, ManagerLifecycle lifecycle, ManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	/**
	 * Same steps as p(String). The URL is handed to J on the request from k(), and the same
	 * request object is returned cast; whatever J returns is ignored.
	 */
	public GlideImageRequest<Drawable> loadUrl(String url) {
		com.bumptech.glide.i_2 request = k();
		request.J(url);
		return (GlideImageRequest) request;
	}

	@Override
	public com.bumptech.glide.i_2 i(Class resourceClass) {
		return new GlideImageRequest<>(this.a, this, resourceClass, this.b);
	}

	@Override
	public com.bumptech.glide.i_2 j() {
		// Builds a Bitmap request through this class's own i, then applies the static j_2.l with
		// C_2 and casts what C_2 returns.
		return (GlideImageRequest) i(Bitmap.class).C_2(com.bumptech.glide.j_2.l);
	}

	@Override
	public com.bumptech.glide.i_2 k() {
		return (GlideImageRequest) super.k();
	}

	@Override
	public com.bumptech.glide.i_2 l() {
		return (GlideImageRequest) super.l();
	}

	@Override
	public com.bumptech.glide.i_2 o(Integer num) {
		// Unlike p, this returns what H gives back rather than the request obtained from k().
		return (GlideImageRequest) k().H(num);
	}

	@Override
	public com.bumptech.glide.i_2 p(String str) {
		com.bumptech.glide.i_2 request = k();
		request.J(str);
		return (GlideImageRequest) request;
	}

	@Override
	public void r(LoadOptions options) {
		// Options that are already GlideImageOptions pass through unchanged. Any other options are
		// applied onto a fresh GlideImageOptions with applyOptions, so the superclass gets a
		// GlideImageOptions in both branches.
		if (options instanceof GlideImageOptions) {
			super.r(options);
		} else {
			super.r(new GlideImageOptions().applyOptions(options));
		}
	}
}
