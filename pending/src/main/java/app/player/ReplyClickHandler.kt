/*
 * Packs a boolean flag and an action number into a two-argument function: action 0 turns a reply
 * index and reply into a key through ReplyKeys, and any other action renders the reply detail
 * content with the given Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.ui.detail.ReplyDetailComponents

class ReplyClickHandler : (Any?, Any?) -> Any? {
    @JvmField
    val action: Int

    @JvmField
    val flag: Boolean

    // Always selects the composable branch; the int argument is not read.
    constructor(kind: Int, flag: Boolean) {
        action = 1
        this.flag = flag
    }

    constructor(flag: Boolean) {
        action = 0
        this.flag = flag
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (action) {
            0 -> {
                val replyIndex = first as Int
                val reply = second as ReplyItem
                ReplyKeys.keyOf(flag, reply, replyIndex)
            }
            else -> {
                val composer = first as Composer
                // The changed mask comes from updateChangedFlags(1) instead of from the caller.
                val changedFlags = updateChangedFlags(1)
                ReplyDetailComponents.ReplyDetailContent(flag, composer, changedFlags)
                Unit
            }
        }
    }
}
