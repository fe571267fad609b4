/*
 * Dispatches several unrelated callbacks through one function object, chosen by mode, with the
 * seven untyped constructor fields reinterpreted per mode. Mode 0 applies a PlayerEffect to the
 * playback session, menu controller and exit flow. Mode 1 registers list items on a lazy list
 * scope. Mode 2 computes a navigation ContentTransform and keeps per-entry z levels in a shared
 * map. Any other mode picks one of six focus requesters from a FocusMove. Modes 0, 1 and the focus
 * mode return Unit; mode 2 returns the transform.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.ui.detail.DetailRowItemLambda
import playback.PersistSpeedLambda
import playback.PlayerViewModel as PlaybackSession
import playback.QualityFetchLambda
import playback.SeekPreviewLoadTask
import app.network.ApiClient
import app.audio.Trace2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.animation2.DanmakuSettings
import app.animation2.FontWeight
import app.animation2.LaneDensity
import app.animation2.areaRatios as danmakuAreaOptions
import app.animation2.opacityLevels as danmakuOpacityOptions
import app.animation2.strokeWidths as danmakuStrokeWidthOptions
import app.animation2.textSizes as danmakuTextSizeOptions
import app.settings.FocusMove
import androidx.compose.ui.focus.FocusRequester

// One class serves several callbacks; mode picks which one this instance is.
class PlayerEffectHandler(
    val controller: Any?,
    val viewModel: Any?,
    val context: Any?,
    val scope: Any?,
    val exitTrace: Any?,
    val onPrepareExitPlayer: Any?,
    val onExitPlayer: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * Each branch casts the fields to the types its mode expects. An instance built with the wrong
     * field types for its mode fails with ClassCastException on the first call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(args: Any?): Any? {
        when (mode) {
            0 -> {
                val controller = this.controller as ModelStateHolder
                val viewModel = this.viewModel as PlaybackSession
                val context = this.context as Context
                val scope = this.scope as CoroutineScope
                val exitTrace = this.exitTrace as ExitTrace
                val onPrepareExitPlayer = this.onPrepareExitPlayer as () -> Any?
                val onExitPlayer = this.onExitPlayer as () -> Any?
                when (val effect = args as PlayerEffect) {
                    // Clearing the seek preview cancels any pending load, drops the job reference
                    // and empties the shown frame. A later request then starts from a clean state.
                    SetPlayerResetTimer -> {
                        Trace2.mark("clearSeekPreview")
                        val seekPreview = viewModel.seekPreview
                        seekPreview.previewJob?.cancel(null)
                        seekPreview.previewJob = null
                        seekPreview.previewFrame.value = null
                    }
                    is RequestSeekPreview -> {
                        val positionMs = effect.targetPositionMs
                        Trace2.mark("requestSeekPreview")
                        val seekPreview = viewModel.seekPreview
                        val source = seekPreview.previewSource
                        // Without a preview source the request does nothing, and any running job
                        // is left as is. Otherwise the earlier job is cancelled before the new one
                        // takes its place in previewJob.
                        if (source != null) {
                            val key = seekPreview.previewKey
                            seekPreview.previewJob?.cancel(null)
                            seekPreview.previewJob = seekPreview.scope.launch(
                                block = SeekPreviewLoadTask(seekPreview, key, source, positionMs, null, 0),
                            )
                        }
                    }
                    CacheOwner -> {
                        Trace2.mark("togglePlayback")
                        val holder = viewModel.playerHolder
                        // With no player holder, the effect is ignored. An ended player is
                        // replayed rather than resumed; otherwise playWhenReady is flipped from
                        // the current isPlaying. Only the toggle path reports a user interaction.
                        if (holder != null) {
                            val player = viewModel.player
                            if (player != null && player.playbackState == Player.STATE_ENDED) {
                                viewModel.replay()
                            } else {
                                if (holder.player.isPlaying) {
                                    holder.player.playWhenReady = false
                                } else {
                                    holder.player.playWhenReady = true
                                }
                                viewModel.onUserInteraction()
                            }
                        }
                    }
                    is SeekBy -> {
                        val deltaMs = effect.deltaMs
                        Trace2.mark("seekBy")
                        // The target is clamped to the media bounds. For example, position 5000
                        // with delta -10000 gives 0; position 55000 with delta +10000 and duration
                        // 60000 gives 60000.
                        val targetMs = (viewModel.currentPositionMs() + deltaMs).coerceIn(0L, viewModel.durationMs())
                        Trace2.mark("seekTo")
                        // When the holder is null no seek happens, but the user interaction is
                        // still reported.
                        viewModel.playerHolder?.seekTo(targetMs)
                        viewModel.onUserInteraction()
                    }
                    is FinishSeekScrub -> {
                        var positionMs = effect.targetPositionMs
                        val resume = effect.resumePlaybackAfterScrub
                        Trace2.mark("finishSeekScrub")
                        val holder = viewModel.playerHolder
                        if (holder != null) {
                            val durationMs = viewModel.durationMs()
                            // A known positive duration clamps both ends; otherwise only negative
                            // values are raised to 0. With duration 60000, a target of 70000
                            // becomes 60000. With duration 0, a target of 8000 stays 8000 and -300
                            // becomes 0.
                            if (durationMs > 0L) {
                                positionMs = positionMs.coerceIn(0L, durationMs)
                            } else if (positionMs < 0L) {
                                positionMs = 0L
                            }
                            holder.seekTo(positionMs)
                            // The scrub's flag, not the state before scrubbing, decides whether
                            // playback continues.
                            holder.player.playWhenReady = resume
                            viewModel.onUserInteraction()
                        }
                    }
                    ResetTimerEffect -> {
                        // This effect hides the menu and toggles danmaku; the next one shows the
                        // menu and notifies the view model.
                        controller.setMenuVisible(false)
                        viewModel.toggleDanmaku()
                    }
                    DanmakuFilterRules -> {
                        controller.setMenuVisible(true)
                        viewModel.onMenuOpened()
                    }
                    is SetPlaybackSpeed -> {
                        controller.setMenuVisible(false)
                        val speed = effect.speed
                        Trace2.mark("setPlaybackSpeed")
                        val appContext = ApiClient.appContext
                        val player = viewModel.player
                        // The speed is applied to a live player if there is one. It is written to
                        // PlayerSettings in every case, so it still takes effect when no player
                        // exists yet.
                        if (player != null) {
                            player.playbackParameters = PlaybackParameters(speed)
                        }
                        PlayerSettings.playbackSpeed = speed
                        PlayerSettings.playbackSpeedSet = true
                        // Persisting to storage is launched only when ApiClient.appContext is set;
                        // otherwise only the in-memory settings change.
                        if (appContext != null) {
                            viewModel.viewModelScope.launch(block = PersistSpeedLambda(appContext, speed, null))
                        }
                        // The label drops the decimal for whole speeds. For example, 2.0 gives 2倍
                        // and 1.5 gives 1.5倍.
                        viewModel.uiState.update { state ->
                            val speedText = "播放速度：" +
                                if (speed % 1.0f == 0.0f) "${speed.toInt()}倍" else "${speed}倍"
                            state.copy(playbackSpeed = speed, playbackSpeedText = speedText)
                        }
                    }
                    is ChangeQuality -> {
                        controller.setMenuVisible(false)
                        val quality = effect.qualityId
                        Trace2.mark("changeQuality")
                        val qualityController = viewModel.qualityController
                        qualityController.trace("PlaybackQualityController.changeQuality")
                        val state = qualityController.currentState()
                        val viewInfo = state.viewInfo
                        // Without view info the quality change is dropped, although the menu has
                        // already been hidden.
                        if (viewInfo != null) {
                            // An option that matches the id and is already loaded is applied at
                            // once through a state update. Otherwise a fetch is started.
                            val option = state.qualityOptions.firstOrNull { it.quality == quality && !it.needsLoad }
                            if (option != null) {
                                qualityController.updateState(StateUpdateLambda(12, option))
                            } else {
                                // The previous load is cancelled, and requestSerial is incremented
                                // before the new task captures it. Each fetch therefore carries a
                                // serial larger than any earlier one.
                                qualityController.loadJob?.cancel(null)
                                val requestSerial = ++qualityController.requestSerial
                                val bvid = viewInfo.bvid
                                val cid = viewInfo.cid
                                qualityController.loadJob = qualityController.scope.launch(
                                    block = QualityFetchLambda(qualityController, requestSerial, bvid, cid, quality, null),
                                )
                            }
                        }
                    }
                    is TextToolbar -> {
                        controller.setMenuVisible(false)
                        val key = effect.key
                        val settings = controller.currentDanmakuSettings()
                        val updateSettings: (DanmakuSettings) -> Unit = controller::updateDanmakuSettings
                        // session_enabled toggles danmaku through the view model instead of
                        // editing the settings, so nothing is persisted for it.
                        if (key == "session_enabled") {
                            viewModel.toggleDanmaku()
                        } else {
                            val newSettings = when (key) {
                                "allow_bottom" -> settings.copy(allowBottom = !settings.allowBottom)
                                "opacity" -> settings.copy(opacity = nextInCycle(danmakuOpacityOptions, settings.opacity))
                                "text_size" -> settings.copy(textSize = nextInCycle(danmakuTextSizeOptions, settings.textSize))
                                "allow_scroll" -> settings.copy(allowScroll = !settings.allowScroll)
                                "follow_bili_shield" -> settings.copy(followBiliShield = !settings.followBiliShield)
                                "ai_shield_enabled" -> settings.copy(aiShieldEnabled = !settings.aiShieldEnabled)
                                "stroke_width" -> settings.copy(
                                    strokeWidth = nextInCycle(danmakuStrokeWidthOptions, settings.strokeWidth),
                                )
                                "ai_shield_level" -> {
                                    val level = settings.aiShieldLevel
                                    // The level steps up by one and wraps from 10 back to 1, and
                                    // any value above 10 also wraps to 1. For example, 3 becomes 4
                                    // and 10 becomes 1. The speed key below follows the same rule.
                                    settings.copy(aiShieldLevel = if (level >= 10) 1 else level + 1)
                                }
                                "area" -> settings.copy(area = nextInCycle(danmakuAreaOptions, settings.area))
                                "speed" -> {
                                    val speed = settings.speed
                                    settings.copy(speed = if (speed >= 10) 1 else speed + 1)
                                }
                                "lane_density" -> settings.copy(
                                    laneDensity = nextInCycle(LaneDensity.entries, settings.laneDensity),
                                )
                                "allow_top" -> settings.copy(allowTop = !settings.allowTop)
                                "allow_color" -> settings.copy(allowColor = !settings.allowColor)
                                "allow_special" -> settings.copy(allowSpecial = !settings.allowSpecial)
                                "font_weight" -> settings.copy(
                                    fontWeight = nextInCycle(FontWeight.entries, settings.fontWeight),
                                )
                                else -> return Unit
                            }
                            // The new settings are pushed to the controller first and then
                            // persisted in a coroutine on the given scope. Every recognised key
                            // except session_enabled reaches this point, while an unrecognised key
                            // returns early from invoke without updating or persisting.
                            updateSettings(newSettings)
                            scope.launch(block = PersistSettingsLambda(context, newSettings, null, 1))
                        }
                    }
                    ResetTimerEffect2 -> {
                        // Back handling runs in this order: prepare exit, finish the session, then
                        // navigate. Each timed step records its cost in a finally block, so the
                        // mark is written even if the step throws. In that case the exception
                        // propagates and the later steps do not run.
                        exitTrace.begin("back_pressed")
                        val uptimeMillis = SystemClock.uptimeMillis()
                        try {
                            onPrepareExitPlayer()
                        } finally {
                            exitTrace.mark("playerView:pre_exit_detach", "costMs=${SystemClock.uptimeMillis() - uptimeMillis}")
                        }
                        val uptimeMillis2 = SystemClock.uptimeMillis()
                        try {
                            viewModel.finishPlaybackSession("back_pressed")
                        } finally {
                            exitTrace.mark(
                                "finishPlaybackSession:back_pressed",
                                "costMs=${SystemClock.uptimeMillis() - uptimeMillis2}",
                            )
                        }
                        exitTrace.mark("navigateBack:request", "")
                        // Navigation is requested only after both earlier steps have completed
                        // without throwing.
                        onExitPlayer()
                    }
                }
                return Unit
            }
            1 -> {
                // In mode 1, controller holds the item list and the argument is the lazy list
                // scope. One item is registered per list element, with its key, content type and
                // composable content all built over the same list.
                val items = this.controller as List<*>
                val lazyScope = args as androidx.compose.foundation.lazy.LazyListScope
                val keySelector = ItemKeyLambda(13, 0.toByte())
                val size = items.size
                val key = IndexedKeyLambda(keySelector, 13, items)
                val contentType = IndexedContentTypeLambda(items, 8)
                // The remaining constructor fields are passed through unchanged to the row
                // content, which is built in its own mode 1.
                val itemContent = DetailRowItemLambda(
                    items, viewModel, context, scope, exitTrace, onPrepareExitPlayer, onExitPlayer, 1,
                )
                val composableContent = androidx.compose.runtime.internal.ComposableLambdaImpl(2039820996, true, itemContent)
                (lazyScope as androidx.compose.foundation.lazy.LazyListIntervalContent).items(size, key, contentType, composableContent)
            }
            2 -> {
                // In mode 2 the fields hold the shared z-level map, the navigator, the three
                // transition factories, the visible entries and the predictive-back flag.
                val zIndices = this.controller as androidx.collection.MutableObjectFloatMap<String>
                val navigator = this.viewModel as androidx.navigation.compose.ComposeNavigator
                val enterTransition = this.context as (Any?) -> Any?
                val exitTransition = this.scope as (Any?) -> Any?
                val sizeTransform = this.exitTrace as (Any?) -> Any?
                val visibleEntries = this.onPrepareExitPlayer as androidx.compose.runtime.State<*>
                val inPredictiveBack = this.onExitPlayer as androidx.compose.runtime.MutableState<Any?>
                val transitionScope = args as androidx.compose.animation.AnimatedContentTransitionScope<*>
                val transform: androidx.compose.animation.ContentTransform
                // Only transitions that start from a currently visible entry are animated. Any
                // other start gets no enter or exit animation and a z level of 0.
                if ((visibleEntries.value as List<*>).contains(transitionScope.initialState)) {
                    val initialId = (transitionScope.initialState as androidx.navigation.NavBackStackEntry).id
                    var zIndex = 0.0f
                    // The first time an initial entry is seen, its level is recorded as 0.
                    val index = zIndices.findKeyIndex(initialId)
                    if (index >= 0) {
                        zIndex = zIndices.values[index]
                    } else {
                        zIndices.set(initialId, 0.0f)
                    }
                    // A changed target sits one level above the initial entry normally, and one
                    // below when navigator.isPop or inPredictiveBack is true. For example, an initial
                    // level of 2 gives 3 forward and 1 back. The same entry keeps its level.
                    if ((transitionScope.targetState as androidx.navigation.NavBackStackEntry).id != (transitionScope.initialState as androidx.navigation.NavBackStackEntry).id) {
                        if (!(navigator.isPop.value as Boolean) && !(inPredictiveBack.value as Boolean)) {
                            zIndex += 1.0f
                        } else {
                            zIndex -= 1.0f
                        }
                    }
                    // The computed level is stored under the target's id, replacing any earlier
                    // value. Later transitions that start from this entry read it back.
                    zIndices.set((transitionScope.targetState as androidx.navigation.NavBackStackEntry).id, zIndex)
                    // All three factories receive the same transition scope, and their results are
                    // combined with the computed z level.
                    val enter = enterTransition(transitionScope) as androidx.compose.animation.EnterTransition
                    val exit = exitTransition(transitionScope) as androidx.compose.animation.ExitTransition
                    val size = sizeTransform(transitionScope) as androidx.compose.animation.SizeTransform
                    transform = androidx.compose.animation.ContentTransform(enter, exit, zIndex, size)
                } else {
                    transform = androidx.compose.animation.ContentTransform(androidx.compose.animation.EnterTransition.None, androidx.compose.animation.ExitTransition.None, 0.0f, androidx.compose.animation.SizeTransform())
                }
                return transform
            }
            else -> {
                // In the focus mode, the ordinals 0 to 5 map to the six remaining fields in
                // declaration order. Any other ordinal throws NoWhenBranchMatchedException.
                val target = this.controller as FocusMove
                val properties = args as androidx.compose.ui.focus.FocusProperties
                val requester = when (target.ordinal) {
                    0 -> this.viewModel as FocusRequester
                    1 -> this.context as FocusRequester
                    2 -> this.scope as FocusRequester
                    3 -> this.exitTrace as FocusRequester
                    4 -> this.onPrepareExitPlayer as FocusRequester
                    5 -> this.onExitPlayer as FocusRequester
                    else -> throw NoWhenBranchMatchedException()
                }
                properties.b(requester)
            }
        }
        return Unit
    }
}
