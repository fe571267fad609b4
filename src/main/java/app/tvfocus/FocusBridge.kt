package app.tvfocus

/** A handle on a focus hand-over that is undone with [dispose]. */
interface FocusBridge {
    fun dispose()
}
