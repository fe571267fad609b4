/*
 * Removes every case-insensitive match of target from the content filter config and stores the
 * updated copy. Kind 0 edits blockedKeywords; any other kind edits blockedUpNames.
 */
package app.account.ui

import com.dalnedex.app.feature.plugin.AdFilterConfig
import plugins.ContentFilterPlugin

class AdFilterRemover(
    private val kind: Int,
    private val store: ContentFilterPlugin,
    private val target: String,
) {
    operator fun invoke() = store.config.value.let {
        if (kind == 0) store.update(it.copy(blockedKeywords = it.blockedKeywords.filterNot { keyword -> keyword.equals(target, ignoreCase = true) }))
        else store.update(it.copy(blockedUpNames = it.blockedUpNames.filterNot { name -> name.equals(target, ignoreCase = true) }))
    }
}
