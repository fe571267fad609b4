package app.home.feed2


/**
 * Suspend action on a [LiveTabViewModel]: kind 0 loads the index passed at invocation with a
 * forced refresh, kind 1 loads the index given at construction without one.
 */
class ResetTimerEffect private constructor(
    private val kind: Int,
    private val loader: LiveTabViewModel,
    private val index: Int,
) {
    /**
     * Kind 1 always loads the stored index without a forced refresh.
     */
    constructor(loader: LiveTabViewModel, index: Int) : this(1, loader, index)

    /**
     * Kind 0 keeps index 0 unused and loads the index passed at each call.
     */
    constructor(loader: LiveTabViewModel) : this(0, loader, 0)

    /**
     * Kind 0 ignores index, and kind 1 ignores argument.
     */
    suspend operator fun invoke(argument: Int) =
        if (kind == 0) {
            loader.loadRooms(argument, true)
        } else {
            loader.loadRooms(index, false)
        }
}
