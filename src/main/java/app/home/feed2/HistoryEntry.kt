package app.home.feed2

import androidx.compose.runtime.mutableIntStateOf

/** One tab's collapsing-header state: how far, in px, its content has scrolled the header away. */
class HistoryEntry {
    val offset = mutableIntStateOf(0)

    fun reset() {
        offset.intValue = 0
    }
}
