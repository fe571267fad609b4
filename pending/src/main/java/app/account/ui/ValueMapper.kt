package app.account.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.LocalContext
import com.dalnedex.app.core.plugin.PluginCapability
import com.dalnedex.app.core.store.StoredAccountSession
import com.dalnedex.app.data.model.response.BangumiSearchItem
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.LiveRoomSearchItem
import com.dalnedex.app.data.model.response.SearchArticleItem
import com.dalnedex.app.data.model.response.SearchUpItem
import com.dalnedex.app.data.model.response.VideoItem

/**
 * selector picks one of many unrelated mappings. args must match the type cast in that branch, or
 * a ClassCastException is thrown.
 */
class ValueMapper(
    @JvmField val selector: Int,
) : (Any?) -> Any? {
    override fun invoke(args: Any?): Any? = when (selector) {
        0 -> (args as StoredAccountSession).mid
        1 -> FavFolderKeys.keyOf(args as FavFolder)
        // The when is exhaustive, so a new PluginCapability constant will not compile until it
        // gets a label here.
        2 -> when (args as PluginCapability) {
            PluginCapability.PLAYER_STATE -> "播放状态"
            PluginCapability.PLAYER_CONTROL -> "播放控制"
            PluginCapability.DANMAKU_STREAM -> "弹幕流"
            PluginCapability.DANMAKU_MUTATION -> "弹幕增强"
            PluginCapability.PLAYBACK_CDN -> "播放 CDN"
            PluginCapability.RECOMMENDATION_CANDIDATES -> "推荐候选"
            PluginCapability.LOCAL_HISTORY_READ -> "观看历史"
            PluginCapability.LOCAL_FEEDBACK_READ -> "本地反馈"
            PluginCapability.NETWORK -> "网络访问"
            PluginCapability.PLUGIN_STORAGE -> "插件存储"
        }
        3 -> {
            val context = x0.q_2.C(args as x0.j1_2, LocalContext) as Context
            // Leanback marks a TV device. Those get w.e_2.b, every other device gets w.b_2.c.
            if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                w.b_2.c
            } else {
                w.e_2.b
            }
        }
        // Always true.
        4 -> !false
        5 -> {
            val entry = args as Map.Entry<*, *>
            val value = entry.value
            // Byte arrays are joined with ", " because toString would not show their contents.
            // Each line starts with a two-space indent.
            val text = if (value is ByteArray) {
                ld.l_2.r0(value, ", ", null, 0x38)
            } else {
                entry.value.toString()
            }
            "  " + (entry.key as w4.b_2).a + " = " + text
        }
        6, 7 -> {
            val context = args as Context
            // Unwraps a single ContextWrapper layer. Any other context yields null.
            if (context is ContextWrapper) {
                context.baseContext
            } else {
                null
            }
        }
        8 -> w7.n_2()
        9 -> (args as w7.u_2).r
        10 -> {
            val destination = args as w7.u_2
            if (destination is w7.w_2) {
                val inner = destination.u
                inner.g(inner.q)
            } else {
                null
            }
        }
        11 -> {
            val onCloseRequest = (args as x0.y0_2).a
            // The callback runs only when set. Unit is returned either way.
            onCloseRequest?.invoke()
            Unit
        }
        12 -> x7.a_2(androidx.lifecycle.m0_2.c(args as g5.b_2))
        13 -> r.m0_2.b(s.d_2.m(700, 6, null), 2)
        14 -> {
            val destination = ((args as r.p_2).c() as w7.j_2).q as x7.h
            // Visit every destination in the hierarchy
            for (parent in w7.g_2.b(destination)) {
                parent as w7.u_2
            }
            null
        }
        15 -> r.m0_2.c(s.d_2.m(700, 6, null), 2)
        16 -> (args as w7.j_2).u
        17, 18 -> d0.b_2(a.a_2.c(2))
        19 -> (args as VideoItem).bvid
        20 -> (args as SearchUpItem).mid
        21 -> (args as BangumiSearchItem).seasonId
        22 -> (args as LiveRoomSearchItem).roomid
        23 -> (args as SearchArticleItem).id
        24 -> args !is y2.t_2
        25 -> {
            val rangePair = args as y2.q_2
            "[${rangePair.b}, ${rangePair.c})"
        }
        26 -> {
            val list = args as List<*>
            val item = list[0]
            val cast = y2.c0_2.h.r as (Any?) -> Any?
            val leadingBound = if (item == false || item == null) null else cast(item) as y2.f0_2
            val item2 = list[1]
            val trailingBound = if (item2 == false || item2 == null) null else cast(item2) as y2.f0_2
            val item3 = list[2]
            val contextualBound = if (item3 == false || item3 == null) null else cast(item3) as y2.f0_2
            val item4 = list[3]
            val funcBound = if (item4 == false || item4 == null) null else cast(item4) as y2.f0_2
            y2.l0_2(
                leadingBound,
                trailingBound,
                contextualBound,
                funcBound
            )
        }
        27 -> {
            val list = args as List<*>
            val item = list[1]
            val interceptors = if (item == false || item == null) {
                null
            } else {
                (y2.c0_2.a.r as (Any?) -> Any?)(item) as List<*>
            }
            val item2 = list[0]
            // list[0] must be a non-null String, or the !! below throws.
            val interpreter = item2 as String?
            y2.g_2(interceptors, interpreter!!)
        }
        28 -> j3.l_2(args as Int)
        else -> {
            val list = args as List<*>
            val item = list[0]
            val width = (item as Number).toFloat()
            val item2 = list[1]
            val height = (item2 as Number).toFloat()
            j3.p_2(width, height)
        }
    }
}
