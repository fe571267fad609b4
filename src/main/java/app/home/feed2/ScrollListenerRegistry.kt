package app.home.feed2

import androidx.recyclerview.widget.RecyclerView
import app.tabs.WeakViewRegistry

/**
 * The guard of each RecyclerView, held weakly by the list. The map is WeakViewRegistry's; callers
 * lock it while they read and write.
 */
object ScrollListenerRegistry {
    @Suppress("UNCHECKED_CAST")
    val guards: MutableMap<RecyclerView, RecyclerFocusGuard>
        get() = WeakViewRegistry.viewsMirror as MutableMap<RecyclerView, RecyclerFocusGuard>
}
