package app.home.feed2

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.home.feed2.TabHistoryManager
import app.home.feed2.RecyclerPools

internal class MemoryTrimCallback(
    private val state: TabHistoryManager,
    private val imagePool: RecyclerPools
) : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {
        state.resetTabs()
        imagePool.sharedPool.clear()
    }

    override fun onTrimMemory(level: Int) {
        // Levels numerically at or above TRIM_MEMORY_RUNNING_LOW drop the tab history and the
        // shared card views, as onLowMemory does. Lower levels leave both.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            state.resetTabs()
            imagePool.sharedPool.clear()
        }
    }
}
