/*
 * Keeps one process-wide foreground flag driven by lifecycle start and stop callbacks, and
 * notifies each registered observer only when that flag actually flips. Observers are held in a
 * copy-on-write set, so notification iterates a snapshot.
 */
package app.foreground

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArraySet

object AppForegroundTracker : DefaultLifecycleObserver {
    val observers = CopyOnWriteArraySet<AppForegroundObserver>()

    @Volatile
    var started = false

    @Volatile
    var isInForeground = false

    override fun onStart(owner: LifecycleOwner) {
        // A second onStart without an onStop in between returns here, so observers never see a
        // duplicate true.
        if (isInForeground) {
            return
        }
        isInForeground = true
        observers.forEach { observer ->
            observer.onForegroundStateChanged(true)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (!isInForeground) {
            return
        }
        isInForeground = false
        observers.forEach { observer ->
            observer.onForegroundStateChanged(false)
        }
    }
}
