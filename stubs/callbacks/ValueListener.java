// Stands in for a renamed RxJava/app callback type (callbacks.ValueListener); its implementer
// (FeedbackObserver) brings its own methods, so the type itself names none.
package callbacks;

public interface ValueListener {
}
