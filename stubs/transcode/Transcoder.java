// Stands in for Glide's ResourceTranscoder (renamed).
package transcode;

import engine.Resource;
import options.Options;

public interface Transcoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource, Options options);
}
