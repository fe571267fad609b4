/*
 * Returns SystemClock.elapsedRealtime as a reusable function object, shared through one companion
 * instance.
 */
package app.home.feed2

import android.os.SystemClock

internal class ElapsedRealtimeFunction: () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()

    companion object {
        val ELAPSED_REALTIME = ElapsedRealtimeFunction()
    }
}
