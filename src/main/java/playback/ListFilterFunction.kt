package playback

import app.player.PanelOption
import app.tabs.FeedTab

/**
 * Case 0 swaps in the captured list as the open panel's entries; other cases keep tabs absent
 * from it.
 */
class ListFilterFunction(
    val list: List<*>,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? =
        when (caseIndex) {
            0 -> (value as PlayerUiState).copy(entries = list as List<PanelOption>)
            1 -> (value as FeedTab) !in list
            else -> (value as FeedTab) !in list
        }
}
