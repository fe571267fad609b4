package throttle

import kotlinx.coroutines.delay

/**
 * Spaces out the API calls that ask for it: each waits until MIN_GAP_MS have passed since the
 * previous one, on the same clock that delay() waits on.
 */
object DelayHelper {
    private const val MIN_GAP_MS = 300L

    private var lastCallAt = 0L

    suspend fun delayBetweenApiCalls() {
        val wait = synchronized(this) {
            val now = System.nanoTime() / 1_000_000
            val next = maxOf(now, lastCallAt + MIN_GAP_MS)
            lastCallAt = next
            next - now
        }
        if (wait > 0) delay(wait)
    }
}
