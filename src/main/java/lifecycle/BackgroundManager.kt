package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the process lifecycle (ProcessLifecycleOwner): the app is in the background from ON_STOP until the next
 * ON_START.
 */
object BackgroundManager : DefaultLifecycleObserver {
    /**
     * Set by background_manager_init before it adds this observer, so it is added once.
     */
    @Volatile
    var observerRegistered: Boolean = false

    @Volatile
    var inBackground: Boolean = false

    override fun onStart(owner: LifecycleOwner) {
        inBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        inBackground = true
    }
}
