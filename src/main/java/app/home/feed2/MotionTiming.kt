package app.home.feed2

import android.util.Log

/** Debug trace of home focus and layout steps. */
object MotionTiming {
    fun traceEvent(tag: String, message: String) {
        Log.d(tag, message)
    }
}
