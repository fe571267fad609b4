package app.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder

import app.account.ui.FilterInputCallback
import app.account.ui.ScrollToItemCoroutine
import app.animation2.DanmakuSettings
import app.animation2.DanmakuSettingsStore
import app.danmaku2.DanmakuConfig
import app.danmaku2.DanmakuItem
import app.danmaku2.DanmakuRenderPayload
import app.danmaku2.DanmakuSyncAction
import app.danmaku2.DanmakuTiming
import app.model.RecordMapper
import app.player.DanmakuXmlCoroutine
import app.player.DetailCaptureLambda
import app.player.UiCallback
import callbacks.ListStateDisposeEffect
import com.dalnedex.app.data.repository.ChannelHolder
import danmaku.TimedItem
import effects.VisibilityLaunchEffect
import overlay.ListStateHolder
import render.ItemController

import java.util.logging.Level
import java.util.logging.Logger

abstract class ComposeHelpers {
    abstract fun onData(data: ChannelHolder)

    abstract fun onError(throwable: Throwable)

    companion object {
        fun keyOf(name: String): ComposeKey {
            return ComposeKey(name)
        }

        @Composable
        fun renderDanmakuSwitch(modifier: Modifier, visible: Boolean, saver: androidx.compose.ui.focus.FocusRequester) {
            val context = LocalContext.current
            val coroutineScope = rememberCoroutineScope()
            val danmakuSettings: DanmakuSettings = DanmakuSettingsStore.observe(context).collectAsState(
                DanmakuSettings()
            ).value
            val selectorEntryTabState = remember { mutableStateOf(null as String?) }
            // Falls back to the default key until a tab has been selected.
            val key = selectorEntryTabState.value ?: "danmaku_default_enabled"
            val defaultState = rememberLazyListState()
            val danmaku = remember { mutableStateOf(false) }
            val scrollToItemCoroutine = remember { RecordMapper(2) }
            val halfScaleMultiplierSum = danmaku.value
            val scrollEffect = remember(key, defaultState) {
                ScrollToItemCoroutine(
                    scrollToItemCoroutine,
                    key,
                    danmaku,
                    defaultState,
                    null,
                    1
                )
            }
            // Relaunched when the key, the danmaku flag or the effect instance changes.
            LaunchedEffect(key, halfScaleMultiplierSum, scrollEffect)
            val selectorEntryTabState2 = remember(saver, key) {
                DetailCaptureLambda(saver, key, selectorEntryTabState)
            }
            val focusCallback = remember { FilterInputCallback(danmaku, 10) }
            val focusModifier = s1.d_2.t(modifier, focusCallback)
            val spacing = Arrangement.spacedBy(if (visible) 8.dp else 10.dp)
            val padding = PaddingValues(bottom = if (visible) 20.dp else 32.dp)
            val listContent = remember(
                danmakuSettings,
                selectorEntryTabState2,
                coroutineScope,
                context
            ) {
                DanmakuXmlCoroutine(
                    visible,
                    danmakuSettings,
                    selectorEntryTabState2,
                    coroutineScope,
                    context,
                    6
                )
            }
            LazyColumn(
                modifier = focusModifier,
                state = defaultState,
                contentPadding = padding,
                verticalArrangement = spacing,
                content = listContent
            )
        }

        @Composable
        fun renderPanel(
            payload: DanmakuRenderPayload?,
            visible: Boolean,
            playing: Boolean,
            positionMs: Long,
            config: DanmakuConfig,
            modifier: Modifier
        ) {
            val view = remember { mutableStateOf(null as ItemController?) }
            val recyclerView = remember { mutableStateOf(null as ListStateHolder?) }
            val counter = remember { mutableIntStateOf(0) }
            val counter2 = remember { mutableIntStateOf(0) }
            val timer = remember {
                // Every real payload or config fingerprint is an Int widened to Long, so it can
                // never equal Long.MIN_VALUE and always differs from these markers on the first
                // sync. A null payload's fingerprint is exactly this marker.
                DanmakuTiming().apply {
                    lastPayloadKey = Long.MIN_VALUE
                    lastConfigKey = Long.MIN_VALUE
                    lastCount = Int.MIN_VALUE
                }
            }
            // Cheap identity of the payload; Long.MIN_VALUE stands for "no payload".
            val payloadFingerprint = remember(payload) {
                if (payload == null) {
                    Long.MIN_VALUE
                } else {
                    var hashCode = payload.sourceLabel.hashCode()
                    hashCode = (hashCode * 31) + payload.totalCount
                    // Identity hashes mean a new list instance counts as a new payload even with
                    // equal contents. Apart from the first and last times below, the items
                    // themselves are not hashed.
                    hashCode = (hashCode * 31) + System.identityHashCode(payload.standardList)
                    hashCode = (hashCode * 31) + System.identityHashCode(payload.advancedList)
                    // An empty list gives a null time, whose hashCode is 0.
                    hashCode = (hashCode * 31) + (payload.standardList.firstOrNull()?.timeMs.hashCode())
                    hashCode = (hashCode * 31) + (payload.standardList.lastOrNull()?.timeMs.hashCode())
                    hashCode.toLong()
                }
            }
            // This is not remembered, so it is recomputed on every recomposition. Int
            // multiplication wraps on overflow. The constant terms are the same for every config
            // and only shift the value.
            val configFingerprint = run {
                var fingerprint = config.alpha.toRawBits()
                fingerprint = (fingerprint * 31) + config.speed.toRawBits()
                fingerprint = (fingerprint * 31) + config.textSize.toRawBits()
                fingerprint = (fingerprint * 31) + config.lineCount
                fingerprint = (fingerprint * 31) + config.strokeWidth.toRawBits()
                fingerprint = (fingerprint * 31) + 7.0F.toRawBits()
                fingerprint = (fingerprint * 31) + config.lineSpacing.toRawBits()
                fingerprint = (fingerprint * 31) + config.areaRatio.toRawBits()
                fingerprint = (fingerprint * 31) + config.density
                fingerprint = (fingerprint * 31) + config.scale.toRawBits()
                fingerprint = (fingerprint * 31) + 4.0F.toRawBits()
                fingerprint.toLong()
            }
            val visibleMessages = remember(payload, configFingerprint) {
                if (payload == null) {
                    emptyList<TimedItem>()
                } else {
                    val textSize = config.textSize
                    // Items are only rescaled for a usable text size; otherwise the list is used as is.
                    if (textSize.isFinite() && textSize > 0f) {
                        // Items are copied rather than rescaled in place, so the payload's own
                        // items keep their sizes.
                        payload.standardList.map { item ->
                            if (item is DanmakuItem) {
                                val copy = DanmakuItem()
                                copy.kind = item.kind
                                copy.text = item.text
                                copy.priority = item.priority
                                copyScaled(copy, item, textSize)
                                copy
                            } else {
                                // Items that are not DanmakuItem are rebuilt as a plain TimedItem
                                // holding only the base fields.
                                val copy = TimedItem()
                                copyScaled(copy, item, textSize)
                                copy
                            }
                        }
                    } else {
                        payload.standardList
                    }
                }
            }
            // Read both tick counters so the panel recomposes when they change.
            counter.intValue
            counter2.intValue
            val factory = remember(visible, config) {
                UiCallback(visible, config, recyclerView, 5)
            }
            val update = remember(
                visible,
                config,
                timer,
                payload,
                payloadFingerprint,
                configFingerprint,
                playing,
                positionMs,
                visibleMessages
            ) {
                DanmakuSyncAction(
                    visible,
                    config,
                    timer,
                    payload,
                    payloadFingerprint,
                    configFingerprint,
                    playing,
                    positionMs,
                    visibleMessages,
                    recyclerView,
                    view,
                    counter
                )
            }
            AndroidView(factory = factory, modifier = modifier, update = update)
            val listHolder = recyclerView.value
            val listDisposeEffect = remember { ListStateDisposeEffect(recyclerView, counter2, counter, 24) }
            // Keyed on the current holder, so the effect is disposed and restarted whenever the
            // holder is replaced.
            DisposableEffect(listHolder, listDisposeEffect)
            val itemController = view.value
            val viewDisposeEffect = remember { FilterInputCallback(view, 14) }
            DisposableEffect(itemController, viewDisposeEffect)
            val visibilityEffect = remember(visible) { VisibilityLaunchEffect(visible, view, null) }
            // Restarts when visibility or the payload's item count changes.
            LaunchedEffect(visible, payload?.totalCount, visibilityEffect)
        }

        // Lenient formatting: each "%s" takes the next argument in order, surplus arguments are
        // appended in square brackets, and surplus placeholders stay literal. For example, ("a %s
        // b %s", 1) gives "a 1 b %s" and ("x %s", 1, 2, 3) gives "x 1 [2, 3]". A null template
        // becomes "null".
        fun formatMessage(format: String?, vararg args: Any?): String {
            val template = format.toString()
            var result = ""
            // Works on a copy because the loop below overwrites each argument with its string
            // form.
            val formatArgs = args.copyOf()
            for (index in formatArgs.indices) {
                val argument = formatArgs[index]
                formatArgs[index] = if (argument == null) {
                    "null"
                } else {
                    try {
                        argument.toString()
                    } catch (error: Exception) {
                        // Built only from the class name and identity hash, so the failing
                        // toString is not called a second time.
                        val argumentString = "${argument.javaClass.name}@${Integer.toHexString(System.identityHashCode(argument))}"
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $argumentString", error)
                        "<$argumentString threw ${error.javaClass.name}>"
                    }
                }
            }
            var templateStart = 0
            var argumentIndex = 0
            while (argumentIndex < formatArgs.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) break

                result += template.substring(templateStart, placeholderStart)
                result += formatArgs[argumentIndex++]
                templateStart = placeholderStart + 2
            }
            result += template.substring(templateStart, template.length)
            if (argumentIndex < formatArgs.size) {
                result += " [${formatArgs[argumentIndex++]}"
                while (argumentIndex < formatArgs.size) {
                    result += ", ${formatArgs[argumentIndex++]}"
                }
                result += "]"
            }
            return result
        }

        @Composable
        fun rememberFlag(source: y.i_2): MutableState<Boolean> {
            val flag = remember { mutableStateOf(false) }
            // The flag is not keyed on source, so its value carries over when source changes; only
            // the effect restarts.
            val effect = remember(source) {
                y.e_2(source, flag, null, 0)
            }
            LaunchedEffect(source, effect)
            return flag
        }

        // Cycles forward: the last element, or a value not in the list, wraps to the first. With
        // duplicates, the first occurrence decides the position. An empty list throws
        // NoSuchElementException.
        fun <T> nextItem(list: List<T>, current: T): T {
            val index = list.indexOf(current)
            if (index != -1 && index != list.lastIndex) {
                return list[index + 1]
            }
            return list.first()
        }

        fun nameOf(name: String): ComposeKey {
            return ComposeKey(name)
        }

        fun addRequest(
            builder: NavGraphBuilder,
            route: String,
            list: List<NamedNavArgument> = emptyList(),
            content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        ) {
            val navigator = builder.provider.getNavigator(ComposeNavigator::class.java)
            val builder2 = ComposeNavigatorDestinationBuilder(navigator, route, content)
            // Arguments are added in list order. An empty list registers the route with no
            // arguments.
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val namedArgument = iterator.next()
                builder2.argument(namedArgument.name, namedArgument.argument)
            }
            builder.destination(builder2)
        }

        fun copyScaled(target: TimedItem, source: TimedItem, factor: Float) {
            target.color = source.color
            target.timeMs = source.timeMs
            target.duration = source.duration
            target.mode = source.mode
            // 25 is the reference text size; invalid sizes fall back to it.
            val frameRateScale = (
                (source.textSize?.takeIf { value -> value.isFinite() && value > 0f } ?: 25.0f) / 25f
            ).coerceIn(0.5f, 2.5f)
            target.textSize = frameRateScale * factor.coerceIn(10.0f, 120.0f)
        }

        // Matching is exact and case-sensitive, so "post" returns false.
        fun requiresBody(method: String): Boolean {
            return method == "POST"
                || method == "PATCH"
                || method == "PUT"
                || method == "DELETE"
                || method == "MOVE"
        }

        // Matching is case-sensitive here too, so "get" counts as unsafe, as does "OPTIONS".
        fun isUnsafeMethod(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }
    }
}
