/*
 * Builds single-argument function objects whose invoke picks a fixed action by kind and holds no
 * other state. The kinds fall into groups: extracting a Long or String key (kinds 1, 2 and 4 to
 * 8), setting a semantics content description, configuring navigation arguments or navigation
 * options, and, for the last branch, setting a JSON decoding flag.
 */
package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ReplyItem
import kotlinx.serialization.json.JsonBuilder
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.NavOptionsBuilder

class DetailActionHandler(
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 takes a Long and does nothing with it.
            0 -> {
                p1 as Long
                Unit
            }
            // Kinds 1 and 2 both return the reply's rpid, the same value kind 6 returns through
            // replyOf.
            1 -> (p1 as ReplyItem).rpid
            2 -> (p1 as ReplyItem).rpid
            3 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = "点赞"
                Unit
            }
            4 -> cidOf(p1 as Long)
            5 -> aidOf(p1 as Long)
            6 -> replyOf(p1 as ReplyItem)
            7 -> bvidOf(p1 as String)
            8 -> ownerIdOf(p1 as Long)
            9 -> {
                p1 as NavArgumentBuilder
                // Declares a String navigation argument; kind 13 does exactly the same.
                p1.type = NavType.StringType
                Unit
            }
            10 -> {
                p1 as NavOptionsBuilder
                // Kinds 10, 11 and 12 each only enable launchSingleTop; DetailNavAction uses kinds
                // 10 and 11.
                p1.launchSingleTop = true
                Unit
            }
            11 -> {
                p1 as NavOptionsBuilder
                p1.launchSingleTop = true
                Unit
            }
            12 -> {
                p1 as NavOptionsBuilder
                p1.launchSingleTop = true
                Unit
            }
            13 -> {
                p1 as NavArgumentBuilder
                p1.type = NavType.StringType
                Unit
            }
            14 -> {
                p1 as NavArgumentBuilder
                p1.type = NavType.LongType
                // A Long argument defaulting to 0L, so a route opened without it reads 0; kind 15
                // is identical.
                p1.defaultValue = 0L
                Unit
            }
            15 -> {
                p1 as NavArgumentBuilder
                p1.type = NavType.LongType
                p1.defaultValue = 0L
                Unit
            }
            else -> {
                // Any kind above 15, or a negative one, lands here and must receive a JsonBuilder;
                // ignoreUnknownKeys lets decoding skip JSON fields the target class does not
                // declare.
                p1 as JsonBuilder
                p1.ignoreUnknownKeys = true
                Unit
            }
        }
    }
}

// Kinds 4 to 8 key a list item by its id.
private fun cidOf(cid: Long): Any = cid

private fun aidOf(aid: Long): Any = aid

/**
 * Unlike its neighbours, replyOf takes the whole ReplyItem and returns its rpid rather than
 * passing its argument through.
 */
private fun replyOf(reply: ReplyItem): Any = reply.rpid

private fun bvidOf(bvid: String): Any = bvid

private fun ownerIdOf(mid: Long): Any = mid
