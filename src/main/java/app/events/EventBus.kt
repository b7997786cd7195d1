package app.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The app's event bus: every event posted is handed to the subscribers of its type. */
object EventBus {
    @JvmField val publisher: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic fun <T> ofType(type: Class<T>): Observable<T> = publisher.ofType(type)
}

/** The cart changed: the menu reloads. */
typealias CartChangedEvent = events.ReloadMenuEvent

/** An order changed: the last order reloads. */
typealias OrderEvent = events.ReloadOrderEvent
