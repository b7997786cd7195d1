// Stands in for Glide's engine Resource (renamed); is the real one.
package engine;

public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}
