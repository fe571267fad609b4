/*
 * Runs one of four startup jobs, chosen by an integer variant, with an untyped input cast to
 * whatever that job needs. Variant 0 hands a pending text selection to its target, 1 invokes a
 * step, 2 loads danmaku filters and emotes on the IO dispatcher, and any other value restores
 * accounts and checks the session.
 */
package app.startup2

import android.content.Context
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.NavData
import com.dalnedex.app.data.repository.AccountRepository
import com.dalnedex.app.data.repository.DanmakuRepository
import com.dalnedex.app.data.repository.EmoteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import startup.StartupStep

/**
 * The input must match what the variant casts it to, otherwise run throws ClassCastException.
 */
internal class StartupTask(
    private val variant: Int,
    private val input: Any?,
) {
    suspend fun run(): Any? = when (variant) {
        0 -> {
            val state = input as SelectionState
            state.prepare()
            val selection = state.currentSelection()
            if (selection != null) {
                val text = selection.first
                val range = selection.second
                val target = state.target
                // Nothing is handed over for an empty text or a collapsed range.
                if (target != null && text.isNotEmpty() && !range.collapsed) {
                    // The commit runs on the target's own dispatch context.
                    withContext(target.dispatchContext) { target.commit(text, range) }
                }
            }
            // Set even when nothing was committed, such as with a null selection or target.
            state.selectionApplied = true
            Unit
        }
        1 -> (input as StartupStep).invoke()
        2 -> {
            // These two loads run one after the other, not in parallel.
            val config = withContext(Dispatchers.IO) { DanmakuRepository.loadFilterConfig() }
            val emoteCount = withContext(Dispatchers.IO) { EmoteRepository.preloadEmotes() }.toInt()
            log(
                "danmaku config ready filterEmpty=" +
                    (config.blockedKeywords.isEmpty() && config.blockedUsers.isEmpty() && config.blockedPatterns.isEmpty()) +
                    ", emoteCount=" + emoteCount
            )
            Unit
        }
        else -> {
            AccountStore.restore(input as Context)
            // A failed fetch gives null, which is logged as isLogin=false.
            val data: NavData? = AccountRepository.fetchNavInfo().getOrNull()
            log("session validation ready isLogin=" + (data?.isLogin ?: false))
            Unit
        }
    }

    // Startup diagnostics sink; it does not emit anything.
    private fun log(message: String) {
    }
}
