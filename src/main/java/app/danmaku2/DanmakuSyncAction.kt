/*
 * Drives a danmaku view from a view update callback. Each call publishes the view and its
 * controller into shared state and applies visibility. It then compares the inputs with the last
 * synced values held in DanmakuSyncState, and the first difference becomes a SyncReason. A
 * detached view or an empty viewport parks that reason as pendingReason. An attached, sized view
 * gets a hard sync that rewrites engine settings, reloads the timeline items and seeks to
 * positionMs. The state object must persist across calls, since every path reads or resets it.
 */
package app.danmaku2

import android.graphics.Typeface
import android.util.Log
import android.view.View
import app.diagnostics.DiagnosticLog
import engine.EngineSettings
import engine.DanmakuRenderController
import engine.ItemConfig
import engine.SpeedConfig
import engine.TextStyleConfig
import danmaku.TimedItem
import style.AlphaConfig
import widget.DanmakuView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Keeps the danmaku view in step with the current payload, settings and playback position.
 */
class DanmakuSyncAction(
    val visible: Boolean,
    val settings: DanmakuConfig,
    val syncState: DanmakuSyncState,
    val payload: DanmakuRenderPayload?,
    val payloadKey: Long,
    val configKey: Long,
    val playing: Boolean,
    val positionMs: Long,
    val danmakus: List<TimedItem>,
    val viewState: MutableState<DanmakuView?>,
    val controllerState: MutableState<DanmakuRenderController?>,
    val frameClock: MutableIntState,
) : (DanmakuView) -> Unit {

    /**
     * Runs on each update of the view.
     */
    override fun invoke(viewValue: DanmakuView) {
        val view    = viewValue as DanmakuView
        val noOp    = SoftSync.POSITION
        val onPlay  = SoftSync.PLAY_STATE

        // ── Sync Refs ─────────────────────────────────────────────────────────
        if (viewState.value !== view) viewState.value = view
        // The view and controller are written to the shared state only when the instance differs,
        // so repeated calls on the same view leave that state untouched.
        val controller = view.getController()
        if (controllerState.value !== controller) controllerState.value = controller

        val attached = view.isAttachedToWindow
        // Width and height are clamped at zero, so the viewport check below only has to test for a
        // positive size.
        val w = view.getWidth().coerceAtLeast(0)
        val h = view.getHeight().coerceAtLeast(0)

        // ── Visibility ────────────────────────────────────────────────────────
        val targetAlpha = if (visible) 1f else 0f
        // A hidden overlay is made transparent and INVISIBLE rather than GONE, so it keeps its
        // layout size while hidden.
        if (view.alpha != targetAlpha) view.alpha = targetAlpha
        val targetVis = if (visible) View.VISIBLE else View.INVISIBLE
        if (view.visibility != targetVis) view.visibility = targetVis

        // ── Early Exit cases ──────────────────────────────────────────────────
        fun resetState() {
            // Hiding stops the timeline. Clearing lastConfigKey makes the next visible call report
            // ConfigChanged and hard-sync. lastPayloadKey is kept, so the same payload does not
            // count as PayloadChanged.
            controller.isActive  = false
            controller.timeline.running = false
            syncState.awaitingAttach       = false
            syncState.pendingReason = null
            syncState.lastPlaying      = false
            syncState.lastConfigKey   = Long.MIN_VALUE
        }
        if (!visible) { resetState(); return Unit }

        val current = payload
        // With no payload or an empty standard list, layers of type 0 are cleared only on the
        // first such call. After that lastPayloadKey is already MIN_VALUE, so the next real
        // payload always differs and triggers PayloadChanged.
        if (current == null || current.standardList.isEmpty()) {
            // Reset: lastPayloadKey -> MIN so the next payload triggers PayloadChanged
            if (syncState.lastPayloadKey != Long.MIN_VALUE) {
                for (layer in controller.layerRegistry.handlers) {
                    if (layer.type() == 0) {
                        layer.clear()
                    }
                }
            }
            syncState.lastPayloadKey       = Long.MIN_VALUE
            syncState.lastAttachStamp = Int.MIN_VALUE
            syncState.lastWidth       = 0
            syncState.lastHeight      = 0
            syncState.lastConfigKey    = Long.MIN_VALUE
            syncState.pendingReason  = null
            syncState.awaitingAttach     = false
            syncState.lastPlaying           = false
            return Unit
        }

        // This value records whether the previous call was waiting for attachment.
        val wasPending     = syncState.awaitingAttach
        val currentFrame   = frameClock.intValue
        val viewportReady  = w > 0 && h > 0

        // ── Decision chain — a pending reason wins, otherwise the first difference
        // from the last synced state; null means no hard sync is needed.
        val currentReason = syncState.pendingReason
        // The order of these checks sets the priority. For example, if both the payload key and
        // the size changed, only PayloadChanged is reported, and the hard sync it causes records
        // the new size as well.
        val reason: SyncReason? = when {
            currentReason != null                                    -> currentReason
            payloadKey != syncState.lastPayloadKey                   -> SyncReason.PayloadChanged
            configKey  != syncState.lastConfigKey                    -> SyncReason.ConfigChanged
            // Any change in frameClock.intValue since the last hard sync counts as a re-attach.
            currentFrame != syncState.lastAttachStamp                -> SyncReason.ViewAttached
            // A stored size of zero, set while waiting for a viewport, means no sized sync has
            // happened yet.
            syncState.lastWidth <= 0 || syncState.lastHeight <= 0    -> SyncReason.ViewportReady
            w != syncState.lastWidth || h != syncState.lastHeight    -> SyncReason.ViewportChanged
            // Only a switch into playing forces a hard sync here. A switch to paused with no other
            // difference yields null and is handled by the play-state branch below.
            playing && playing != syncState.lastPlaying              -> SyncReason.PlayStateChanged
            // noOp records the position on every quiet call, so normal playback moves only a
            // little between calls. A jump, for example from 10000 to 13000 ms (3000 > 2500), is
            // treated as a seek and hard-syncs.
            kotlin.math.abs(positionMs - syncState.lastPositionMs) > 2500L
            -> SyncReason.PositionDiscontinuity
            else                                                     -> null
        }

        // ── Intent selection ──────────────────────────────────────────────────
        val action: Any = if (!attached) {
            // A detached view keeps the reason, defaulting to ViewAttached, as pendingReason, so
            // it wins the decision chain once the view attaches.
            val r = reason ?: SyncReason.ViewAttached
            syncState.pendingReason = r
            syncState.awaitingAttach     = true
            // Resetting the attach stamp makes the ViewAttached check differ from any frame value,
            // even after pendingReason is cleared.
            syncState.lastAttachStamp = Int.MIN_VALUE
            DeferredSync(r)
        } else {
            syncState.awaitingAttach = false
            when {
                !viewportReady -> {
                    val r = reason ?: SyncReason.ViewportReady
                    syncState.pendingReason = r
                    // Zeroing the stored size lets the ViewportReady check fire once the view has
                    // a real size.
                    syncState.lastWidth = 0
                    syncState.lastHeight = 0
                    ViewportWait(r)
                }
                // The pending reason is consumed here, so a hard sync is not repeated on the next
                // call.
                reason != null -> { syncState.pendingReason = null; HardSync(reason) }
                // onPlay and noOp are SoftSync values that are matched by equality in the dispatch
                // below.
                playing != syncState.lastPlaying  -> onPlay
                else                       -> noOp
            }
        }

        // ── Render dispatch ───────────────────────────────────────────────────
        when (action) {
            is DeferredSync, is ViewportWait -> Unit

            is HardSync -> {
                val r = action.reason

                val frame = frameClock.intValue
                val total = current.totalCount
                // The line always goes to Logcat, and to DiagnosticLog only when flag W is on.
                Log.w("DanmakuOverlay", "hardSync reason=$r size=${w}x${h} position=$positionMs play=$playing total=$total")
                // Each hard sync is logged to Logcat, and to DiagnosticLog only when flag W is
                // enabled.
                if (DiagnosticLog.isEnabled("W")) {
                    DiagnosticLog.log(
                        "W",
                        "DanmakuOverlay",
                        "hardSync reason=$r size=${w}x${h} position=$positionMs play=$playing total=$total"
                    )
                }

                // 구조 초기화
                controller.isActive = false
                // The timeline is stopped before settings and items are replaced, so nothing
                // advances on a half-updated engine.
                controller.timeline.running = false

                // 최신 설정 적용 — 아이템 삽입 전에
                run {
                    // Each field assignment below is followed by notifyChanged with its own code,
                    // so listeners learn which setting changed.
                    val engine    = controller.engineConfig
                    val standard  = engine.standardLanes as ItemConfig
                    val advanced  = engine.advancedLanes as ItemConfig
                    val scroll    = engine.textStyle     as TextStyleConfig
                    val speed     = engine.speed         as SpeedConfig
                    val text      = engine.alpha         as AlphaConfig

                    // alpha
                    text.alpha = (255f * settings.alpha).toInt().coerceIn(0, 255)
                    (text.notifier as EngineSettings).notifyChanged(1100)

                    // text style: fontSize + fontWeight + stroke
                    scroll.textSize  = if (42f > 0f) 42f else 48f
                    scroll.notifier.notifyChanged(1200)
                    scroll.typeface  = Typeface.create(
                        Typeface.DEFAULT,
                        if (settings.fontWeight >= 6) Typeface.BOLD else Typeface.NORMAL
                    )
                    scroll.notifier.notifyChanged(1202)
                    // Turning the stroke off gives a width of 0, and a negative configured width
                    // falls back to 2.75.
                    val strokeWidth = if (settings.strokeEnabled) settings.strokeWidth else 0f
                    scroll.strokeWidth    = if (strokeWidth < 0f) 2.75f else strokeWidth
                    scroll.notifier.notifyChanged(1203)
                    scroll.strokeColor = android.graphics.Color.BLACK
                    scroll.notifier.notifyChanged(1204)

                    // speed: duration, line height and max lines
                    val laneHeight   = if (h > 0) settings.areaRatio.coerceIn(1f / 6f, 1f) * h else 0f
                    // The speed factor is clamped to 0.6–1.6 and scales 7000 ms. For example, 1.0
                    // gives 7000 ms and 2.0 is clamped to 1.6, giving 11200 ms. The result is then
                    // bounded to 2400–18000 ms.
                    val durationMs = (settings.speed.coerceIn(0.6f, 1.6f) * (7f.coerceIn(3f, 12f) * 1000f))
                        .toLong().coerceIn(2400L, 18_000L)
                    speed.durationMs     = if (durationMs > 0L) durationMs else 8_000L
                    speed.notifier.notifyChanged(1400)
                    // Line spacing clamped to 1–2.2 scales a 42-pixel base. For example, 1.5 gives
                    // 63.
                    val lineHeight = settings.lineSpacing.coerceIn(1f, 2.2f) * 42f
                    speed.lineHeight = if (lineHeight <= 0f) 54f else lineHeight
                    speed.notifier.notifyChanged(1401)
                    speed.notifier.notifyChanged(1404)

                    // 표시 영역 높이에 맞춘 최대 줄 수
                    val maxLines = if (laneHeight <= 0f) {
                        8
                    } else {
                        (laneHeight / (settings.lineSpacing.coerceIn(1f, 2f) * 54f)).toInt().coerceIn(3, 18)
                    }
                    speed.maxLines = if (maxLines < 0) 4 else maxLines
                    speed.notifier.notifyChanged(1402)

                    // 레인 설정: 필드마다 변경 코드 통지
                    val durationEach = (4f.coerceIn(2f, 12f) * 1000f).toLong()

                    advanced.lineHeight = if (speed.lineHeight <= 0f) 54f else speed.lineHeight
                    advanced.notifier.notifyChanged(1502)
                    // The advanced and standard lanes each get half of maxLines, but at least 1.
                    // For example, 8 lines gives 4 each.
                    advanced.maxLines = (speed.maxLines / 2).coerceAtLeast(1).let { if (it < 0) 4 else it }
                    advanced.notifier.notifyChanged(1503)
                    advanced.intervalMs  = if (durationEach > 0L) durationEach else 4000L
                    advanced.notifier.notifyChanged(1501)
                    advanced.durationMs  = if (durationEach > 0L) durationEach else 4000L
                    advanced.notifier.notifyChanged(1500)

                    standard.lineHeight = if (speed.lineHeight <= 0f) 54f else speed.lineHeight
                    standard.notifier.notifyChanged(1602)
                    standard.maxLines = (speed.maxLines / 2).coerceAtLeast(1).let { if (it < 0) 4 else it }
                    standard.notifier.notifyChanged(1603)
                    standard.intervalMs  = if (durationEach > 0L) durationEach else 4000L
                    standard.notifier.notifyChanged(1601)
                    standard.durationMs  = if (durationEach > 0L) durationEach else 4000L
                    standard.notifier.notifyChanged(1600)
                }

                // 아이템 삽입
                val timeline = controller.timeline
                // The timeline is reloaded from danmakus in full. The payload itself only decides
                // emptiness and supplies totalCount for the log line.
                timeline.items.clear()
                timeline.items.addAll(danmakus)

                // A negative playback position starts the timeline at 0.
                val startMs = if (positionMs < 0L) 0L else positionMs
                if (!controller.isActive) {
                    controller.isActive = true
                    timeline.running = true
                    timeline.cursor = 0
                    timeline.startPositionMs = maxOf(0L, startMs)
                    // The wall-clock start is paired with startPositionMs, so elapsed real time
                    // can be mapped onto the media position.
                    timeline.startTimeMs = System.currentTimeMillis()
                    timeline.currentPositionMs = timeline.startPositionMs
                    // cursor = 시작 위치 이상인 첫 아이템의 인덱스
                    run scan@{
                        // The scan stops at the first item at or after startMs, so the cursor is
                        // its index only if the items are in time order. For example, with times
                        // 1000, 3000, 5000 and a start of 3000, the cursor is 1; if every item is
                        // earlier, the cursor equals the list size.
                        timeline.items.forEachIndexed { index, item ->
                            if (item.timeMs >= startMs) return@scan
                            timeline.cursor = index + 1
                        }
                    }
                    controller.hostView.postInvalidateOnAnimation()
                }
                controller.hostView.postInvalidateOnAnimation()
                // While paused, the timeline is seeked and one redraw is posted, then it is
                // stopped, so the frame at the current position is shown without advancing.
                if (!playing) {
                    controller.isActive = false
                    timeline.running = false
                }

                // syncState 갱신
                syncState.lastPayloadKey  = payloadKey
                syncState.lastConfigKey = configKey
                syncState.lastAttachStamp  = frame
                syncState.lastWidth = w
                syncState.lastHeight = h
                syncState.lastPositionMs   = positionMs
                syncState.lastPlaying      = playing
                syncState.pendingReason  = null
                syncState.awaitingAttach     = false
            }

            // Without a hard-sync reason, a switch to paused lands here and only stops the
            // timeline.
            onPlay -> {
                // Pause stops the timeline; resume requests a redraw.
                if (!playing) {
                    controller.isActive = false
                    controller.timeline.running = false
                } else {
                    controller.hostView.postInvalidateOnAnimation()
                }
                syncState.lastPlaying = playing
                syncState.lastPositionMs   = positionMs
            }

            // Storing the position on each quiet call keeps the discontinuity check relative to
            // the previous call.
            noOp -> { syncState.lastPositionMs = positionMs }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
