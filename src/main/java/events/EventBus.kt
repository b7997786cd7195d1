package events

/** The bus under the names the screens post to; it hands every event to app.events.EventBus. */
object EventBus {
    @JvmField val instance: EventBus = this
    @JvmField val bus: EventBus = this
    @JvmField val events = app.events.EventBus.publisher

    @JvmStatic fun post(event: Any) = events.onNext(event)
    @JvmStatic fun publish(event: Any) = post(event)
}

/** Asks the menu (favourites, cart badges) to load again. */
open class ReloadMenuEvent

/** Asks for the user's last order again. */
open class ReloadOrderEvent

class RefreshEvent : ReloadMenuEvent()
class FavoriteRemovedEvent : ReloadMenuEvent()
class OrderPlacedEvent : ReloadOrderEvent()
class LogoutEvent
class ReselectTabEvent
