package playback

import kotlin.coroutines.Continuation

/**
 * Combines the speed settings into the speed a video starts at: the last speed when remember last
 * speed is on, else the default speed.
 */
class FloatCombiner(
    val kind: Int,
    continuation: Continuation<*>?,
) : suspend (Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(defaultSpeed: Any?, rememberLast: Any?, lastSpeed: Any?): Any? =
        if (rememberLast as Boolean) lastSpeed as Float else defaultSpeed as Float
}
