package a6

import android.os.SystemClock
import app.home.feed2.RecyclerFocusGuard

/**
 * Runnable lambda group of a kind and one captured value. Kind 7 ends a RecyclerFocusGuard's hold
 * once its window has run out; a hold extended meanwhile stays.
 */
class IndexedRunnable(val kind: Int, val captured: Any?) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val guard = captured as RecyclerFocusGuard
                if (SystemClock.uptimeMillis() >= guard.holdUntil) guard.holdUntil = 0L
            }
        }
    }
}
