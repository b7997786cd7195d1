package wm

/** What a screen is opened with. */
interface ScreenArgs

/** The state a screen starts from. */
interface ScreenModel

/** A screen model that only keeps the arguments it was made from. */
class DefaultScreenModel(val args: ScreenArgs?) : ScreenModel
