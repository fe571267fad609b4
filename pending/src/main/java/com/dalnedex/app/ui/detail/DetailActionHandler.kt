package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ReplyItem
import kotlinx.serialization.json.JsonBuilder
import v2.u_2
import v2.w_2
import w7.c0_2
import w7.i0_2
import w7.i_2

/**
 * Each branch casts p1 to its own type, so an argument of the wrong type for the chosen kind
 * throws ClassCastException.
 */
class DetailActionHandler(
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> `DetailScreenKt$DetailScreen$9$2$1$3$1$1`.ignoreLong(p1 as Long)
            // Kinds 1 and 2 behave the same and both return rpid.
            1 -> (p1 as ReplyItem).rpid
            2 -> (p1 as ReplyItem).rpid
            3 -> {
                u_2.c(p1 as w_2, "点赞")
                Unit
            }
            4 -> cidOf(p1 as Long)
            5 -> aidOf(p1 as Long)
            6 -> replyOf(p1 as ReplyItem)
            7 -> bvidOf(p1 as String)
            8 -> ownerIdOf(p1 as Long)
            9 -> {
                p1 as i_2
                p1.a.r = i0_2.i
                Unit
            }
            10 -> {
                p1 as c0_2
                p1.b = true
                Unit
            }
            11 -> {
                p1 as c0_2
                p1.b = true
                Unit
            }
            12 -> {
                p1 as c0_2
                p1.b = true
                Unit
            }
            13 -> {
                p1 as i_2
                p1.a.r = i0_2.i
                Unit
            }
            14 -> {
                p1 as i_2
                p1.a.r = i0_2.c
                p1.a()
                Unit
            }
            15 -> {
                p1 as i_2
                p1.a.r = i0_2.c
                p1.a()
                Unit
            }
            else -> {
                // Any kind outside 0 to 15, including negatives, lands here and expects a
                // JsonBuilder.
                p1 as JsonBuilder
                p1.ignoreUnknownKeys = true
                Unit
            }
        }
    }
}
