// Stands in for the GlideApp-generated request options (GlideOptions, renamed); a real RequestOptions.
package options;

import com.bumptech.glide.request.RequestOptions;

public class LoadOptions extends RequestOptions {
}
