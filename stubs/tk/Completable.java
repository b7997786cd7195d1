// Stands in for RxJava 2's Completable under the name GarritraAPI's methods return
// (tk.Completable); the bottom of the app's Completable types, see tk.a_2.
package tk;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

public abstract class Completable extends a_2 {

    /** Any io.reactivex Completable source seen as this type. */
    static final class From extends Completable {
        private final CompletableSource source;

        From(CompletableSource source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(CompletableObserver observer) {
            source.subscribe(observer);
        }
    }
}
