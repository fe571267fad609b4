package overlay

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.danmaku2.DanmakuConfig
import app.danmaku2.DanmakuItem
import app.danmaku2.DanmakuRenderPayload
import app.danmaku2.DanmakuSyncAction
import app.danmaku2.DanmakuSyncState
import app.player.UiCallback
import callbacks.ListStateDisposeEffect
import danmaku.DanmakuPlayer
import danmaku.TimedItem
import engine.DanmakuRenderController
import widget.DanmakuView

/**
 * The danmaku layer over a player: a [DanmakuView] kept in step with the items, the config and
 * the player's position.
 */
object DanmakuOverlay {
    /**
     * Live danmaku: [items] (times on [player]'s timeline) drawn while [enabled]; [version]
     * changes whenever the items do. Each version is copied, so it counts as a new payload.
     */
    @Composable
    fun render(
        player: DanmakuPlayer?,
        enabled: Boolean,
        items: List<*>,
        version: Long,
        config: DanmakuConfig,
        modifier: Modifier,
    ) {
        val payload = remember(items, version) {
            if (items.isEmpty()) null else DanmakuRenderPayload(items.toList(), emptyList<Any>(), "LIVE", items.size)
        }
        renderPanel(payload, enabled, player?.isPlaying ?: true, player?.positionMs ?: 0L, config, modifier)
    }

    /**
     * Draws the payload's standard list, sized by [config], in step with the player's
     * [positionMs] while [playing]; hidden (but kept laid out) while not [visible].
     */
    @Composable
    fun renderPanel(
        payload: DanmakuRenderPayload?,
        visible: Boolean,
        playing: Boolean,
        positionMs: Long,
        config: DanmakuConfig,
        modifier: Modifier
    ) {
        val view = remember { mutableStateOf(null as DanmakuRenderController?) }
        val recyclerView = remember { mutableStateOf(null as DanmakuView?) }
        val counter = remember { mutableIntStateOf(0) }
        val counter2 = remember { mutableIntStateOf(0) }
        val timer = remember {
            // Every real payload or config fingerprint is an Int widened to Long, so it can
            // never equal Long.MIN_VALUE and always differs from these markers on the first
            // sync. A null payload's fingerprint is exactly this marker.
            DanmakuSyncState().apply {
                lastPayloadKey = Long.MIN_VALUE
                lastConfigKey = Long.MIN_VALUE
                lastAttachStamp = Int.MIN_VALUE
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
                hashCode = (hashCode * 31) + ((payload.standardList.firstOrNull() as TimedItem?)?.timeMs.hashCode())
                hashCode = (hashCode * 31) + ((payload.standardList.lastOrNull() as TimedItem?)?.timeMs.hashCode())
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
                            copy.id = item.id
                            copy.text = item.text
                            copy.weight = item.weight
                            copyScaled(copy, item, textSize)
                            copy
                        } else {
                            // Items that are not DanmakuItem are rebuilt as a plain TimedItem
                            // holding only the base fields.
                            val copy = TimedItem()
                            copyScaled(copy, item as TimedItem, textSize)
                            copy
                        }
                    }
                } else {
                    payload.standardList as List<TimedItem>
                }
            }
        }
        // Read both tick counters so the panel recomposes when they change.
        counter.intValue
        counter2.intValue
        val factory = remember(visible, config) {
            @Suppress("UNCHECKED_CAST")
            (UiCallback(visible, config, recyclerView, 5) as (Context) -> DanmakuView)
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
        // A controller that leaves stops its timeline.
        DisposableEffect(itemController) {
            onDispose {
                itemController?.isActive = false
                itemController?.timeline?.running = false
            }
        }
        // Restarts when visibility or the payload's item count changes, and asks for a frame.
        LaunchedEffect(visible, payload?.totalCount) {
            if (visible) view.value?.hostView?.postInvalidateOnAnimation()
        }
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
}
