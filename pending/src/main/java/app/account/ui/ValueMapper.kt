/*
 * Packs many one-argument functions into one class. `selector` picks a branch, and `invoke` casts
 * its argument to the type that branch expects, so a mismatched argument throws
 * ClassCastException. The branches yield item keys, labels, navigation and animation helpers, and
 * rebuild Compose text styling from saved lists. The suppressed visibility errors allow calls to
 * members that are not normally accessible. Any unmatched selector, negatives included, reaches
 * the final branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation.NavDestination.Companion.hierarchy
import com.dalnedex.app.core.plugin.PluginCapability
import com.dalnedex.app.core.store.StoredAccountSession
import com.dalnedex.app.data.model.response.SearchBangumiItem as BangumiSearchItem
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.LiveRoomSearchItem
import com.dalnedex.app.data.model.response.SearchArticleItem
import com.dalnedex.app.data.model.response.SearchUpItem
import com.dalnedex.app.data.model.response.VideoItem

class ValueMapper(
    @JvmField val selector: Int,
) : (Any?) -> Any? {
    override fun invoke(args: Any?): Any? = when (selector) {
        0 -> (args as StoredAccountSession).mid
        // This is the same key that ViewModelActionRef's action 0 matches against a requested
        // media id.
        1 -> FavFolderKeys.keyOf(args as FavFolder)
        // The when is exhaustive over the enum, so adding a new capability fails compilation here
        // until it gets a label.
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
            // The argument must be a CompositionLocalAccessorScope, and LocalContext is read
            // through it.
            val context = with(args as androidx.compose.runtime.CompositionLocalAccessorScope) { LocalContext.currentValue } as Context
            // Leanback marks a TV device. Those get PivotBringIntoViewSpec, every other device gets
            // BringIntoViewSpec.DefaultBringIntoViewSpec.
            if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                androidx.compose.foundation.gestures.BringIntoViewSpec.DefaultBringIntoViewSpec
            } else {
                androidx.compose.foundation.gestures.PivotBringIntoViewSpec
            }
        }
        4 -> !false
        5 -> {
            val entry = args as Map.Entry<*, *>
            val value = entry.value
            // Arrays are joined element by element because their toString hides the contents; key
            // a holding bytes 1 and 2 gives "  a = 1, 2".
            val text = if (value is ByteArray) {
                value.joinToString(", ")
            } else {
                entry.value.toString()
            }
            "  " + (entry.key as androidx.datastore.preferences.core.Preferences.Key<*>).name + " = " + text
        }
        6, 7 -> {
            val context = args as Context
            // Each call unwraps one wrapper layer, and a Context that is not a wrapper gives null.
            if (context is ContextWrapper) {
                context.baseContext
            } else {
                null
            }
        }
        8 -> androidx.navigation.NavControllerViewModel()
        9 -> (args as androidx.navigation.NavDestination).parent
        10 -> {
            val destination = args as androidx.navigation.NavDestination
            if (destination is androidx.navigation.NavGraph) {
                val inner = destination
                // The result is null for a destination that is not a graph, and also when the
                // start id matches no node.
                inner.findNode(inner.startDestinationId)
            } else {
                null
            }
        }
        11 -> {
            val onCloseRequest = (args as x0.y0_2).a
            // Nothing runs when the value is null, and Unit is returned either way.
            onCloseRequest?.invoke()
            Unit
        }
        // The argument must be the CreationExtras given to a ViewModel factory.
        12 -> androidx.navigation.compose.BackStackEntryIdViewModel((args as androidx.lifecycle.viewmodel.CreationExtras).createSavedStateHandle())
        // The enter fade here and the exit fade under selector 15 both run for 700 ms.
        13 -> androidx.compose.animation.fadeIn(androidx.compose.animation.core.tween(700))
        14 -> {
            val destination = ((args as androidx.compose.animation.AnimatedContentTransitionScope<*>).targetState as androidx.navigation.NavBackStackEntry).destination as androidx.navigation.compose.ComposeNavigator.Destination
            // Visit every destination in the hierarchy
            for (parent in destination.hierarchy) {
                parent as androidx.navigation.NavDestination
            }
            null
        }
        15 -> androidx.compose.animation.fadeOut(androidx.compose.animation.core.tween(700))
        16 -> (args as androidx.navigation.NavBackStackEntry).id
        17, 18 -> androidx.compose.foundation.lazy.grid.GridItemSpan(2)
        // Selectors 19 to 23 each return one identifying field per kind of result item.
        19 -> (args as VideoItem).bvid
        20 -> (args as SearchUpItem).mid
        21 -> (args as BangumiSearchItem).seasonId
        22 -> (args as LiveRoomSearchItem).roomid
        23 -> (args as SearchArticleItem).id
        // This is also true for a null argument.
        24 -> args !is y2.t_2
        25 -> {
            // The two fields are printed as a half-open range, so 3 and 7 give "[3, 7)".
            val rangePair = args as y2.q_2
            "[${rangePair.b}, ${rangePair.c})"
        }
        26 -> {
            // The list needs at least four entries in TextLinkStyles order: style, focused,
            // hovered, pressed. A false or null slot means no style, and anything else is restored
            // through the cast function to a SpanStyle.
            val list = args as List<*>
            val item = list[0]
            val cast = y2.c0_2.h.r as (Any?) -> Any?
            val leadingBound = if (item == false || item == null) null else cast(item) as androidx.compose.ui.text.SpanStyle
            val item2 = list[1]
            val trailingBound = if (item2 == false || item2 == null) null else cast(item2) as androidx.compose.ui.text.SpanStyle
            val item3 = list[2]
            val contextualBound = if (item3 == false || item3 == null) null else cast(item3) as androidx.compose.ui.text.SpanStyle
            val item4 = list[3]
            val funcBound = if (item4 == false || item4 == null) null else cast(item4) as androidx.compose.ui.text.SpanStyle
            androidx.compose.ui.text.TextLinkStyles(
                leadingBound,
                trailingBound,
                contextualBound,
                funcBound
            )
        }
        27 -> {
            // Element 1 is the saved annotation list, or false or null for none. Element 0 is the
            // text, and a null there throws from the `!!`.
            val list = args as List<*>
            val item = list[1]
            val interceptors = if (item == false || item == null) {
                null
            } else {
                (y2.c0_2.a.r as (Any?) -> Any?)(item) as List<*>
            }
            val item2 = list[0]
            val interpreter = item2 as String?
            androidx.compose.ui.text.AnnotatedString(interceptors, interpreter!!)
        }
        28 -> androidx.compose.ui.text.style.TextDecoration(args as Int)
        else -> {
            val list = args as List<*>
            val item = list[0]
            // Any Number becomes a Float. Element 0 is scaleX and element 1 is skewX, so [1, 0.5]
            // gives scaleX 1.0 and skewX 0.5.
            val width = (item as Number).toFloat()
            val item2 = list[1]
            val height = (item2 as Number).toFloat()
            androidx.compose.ui.text.style.TextGeometricTransform(width, height)
        }
    }
}
