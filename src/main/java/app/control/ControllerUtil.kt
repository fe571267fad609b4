package app.control

import android.os.SystemClock

/** The clock the danmaku lanes stamp their changes with. */
object ControllerUtil {
    fun currentTime(): Long = SystemClock.uptimeMillis()
}
