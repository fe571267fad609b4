/*
 * Bundles several unrelated tasks into one Runnable: kind picks a branch in run, and subject,
 * first and second are cast to whatever that branch needs, so a wrong pairing fails with
 * ClassCastException when run executes, not when the object is built. Kind 0 invokes a focus
 * callback, kinds 1 and 4 send a format-changed analytics event, kind 2 starts a floating action
 * mode, kind 3 refreshes a media-period queue tracker, kind 5 releases an audio track, kind 6
 * joins a surface sync group, and any other kind loads emoji font metadata. The file-level
 * suppression lets the code reach internal members of the imported libraries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tvfocus

import analytics.FormatChangedEvent
import android.media.AudioTrack
import android.os.Handler
import android.view.ActionMode
import android.view.SurfaceView
import android.view.View
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import callbacks.SurfaceAddCallback
import com.google.common.collect.ImmutableList as FrozenList
import com.google.common.collect.ImmutableList.Builder as FrozenListBuilder
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as PeriodId
import androidx.media3.exoplayer.DecoderReuseEvaluation as DecoderReuseResult
import androidx.media3.common.Player as PlayerController
import androidx.media3.exoplayer.MediaPeriodQueue as PlayerCore
import android.window.SurfaceSyncGroup as SurfaceSyncGroups
import host.ScrollHost
import java.util.concurrent.ThreadPoolExecutor
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as ComposeHelpers
import androidx.media3.common.util.ListenerSet as AudioReleaseListener
import media.DeviceInfo
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader as FontMetadataLoader
import metadata.LoadCallbackAdapter
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader as MetadataLoader
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput as AudioTrackReleaser
import android.view.AttachedSurfaceControl as SpringScaleComposable
import androidx.media3.common.Format as MediaFormat
import androidx.media3.common.Timeline.Period as PeriodInfo
import android.view.SurfaceControl.Transaction as Transactions
import renderer.RendererEventDispatcher
import androidx.compose.foundation.text.contextmenu.internal.TextActionModeCallback as ActionModeCallbacks
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider as ActionModeHost
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider.TextContextMenuSessionImpl as ActionModeSession
import androidx.compose.foundation.text.contextmenu.internal.FloatingTextActionModeCallback as FloatingActionModeCallback
import androidx.media3.ui.PlayerView.SurfaceSyncGroupCompatV34 as ObjectWrapper
import androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader as FontLoadRequest
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.MediaPeriodQueueTracker as PeriodQueueTracker
import tasks.PostedAction

/** Runnable whose work is selected by [kind]; the other arguments depend on it. */
class DispatchRunnable(
    val subject: Any,
    val first: Any,
    val second: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        // No branch checks the argument types before casting, so the only type check is the cast
        // inside the matching branch.
        when (kind) {
            0 -> {
                val owner = subject as LifecycleOwner
                val view = first as View
                // The state's value must be a Function0. It is read only after the checks below
                // pass, so the value current at run time is invoked, not the one current when the
                // runnable was posted.
                val focusedState = second as State<*>
                // Only runs while the owner is RESUMED and the view is attached and has window focus.
                if (owner.lifecycle.currentState >= Lifecycle.State.RESUMED && view.isAttachedToWindow && view.hasWindowFocus()) {
                    (focusedState.value as Function0<*>).invoke()
                }
            }

            1 -> {
                val dispatcher = subject as RendererEventDispatcher
                val playerInfo = first as MediaFormat
                val positionInfo = second as DecoderReuseResult
                val mediaCodecAudioRenderer = dispatcher.listener
                DeviceInfo.summary
                val analytics = mediaCodecAudioRenderer.player.analytics
                val eventTime = analytics.currentEventTime()
                // Kind 4 is identical except that it sends 1009 and passes 1 as the last argument.
                // The same eventTime goes into both the send call and the event payload.
                analytics.sendEvent(
                    eventTime,
                    1017,
                    FormatChangedEvent(
                        eventTime,
                        playerInfo,
                        positionInfo,
                        0
                    )
                )
            }

            2 -> {
                val host = subject as ActionModeHost
                val callback = first as ActionModeCallbacks
                val actionModeOwner = second as ActionModeSession
                // startActionMode returns null when no mode is started, and in that case the
                // session is closed straight away.
                val mode: ActionMode? = host.view.startActionMode(FloatingActionModeCallback(callback), 1)
                host.actionMode == mode
                if (mode == null) {
                    actionModeOwner.close()
                }
            }

            3 -> {
                val playerCore = subject as PlayerCore
                val params = first as FrozenListBuilder<PeriodId>
                val timeline = second as PeriodId?
                val mediaSourceList = playerCore.analyticsCollector as androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
                // The builder is built once here, and a copy of the result replaces the tracker's
                // whole queue.
                val list = params.build()
                val playback = mediaSourceList.mediaPeriodQueueTracker
                val shuffleOrder = mediaSourceList.player!!
                playback!!.mediaPeriodQueue = FrozenList.copyOf(list)
                // With a non-empty list, the first entry becomes the playing period and second
                // becomes the reading period, so second must be non-null then. For example, list
                // [a, b] gives playing a. An empty list leaves both fields as they were.
                if (!list.isEmpty()) {
                    playback.playingMediaPeriod = list[0] as PeriodId
                    playback.readingMediaPeriod = timeline!!
                }
                // The current period is looked up only when none is set, using the queue and
                // playing period assigned just above.
                if (playback.currentPlayerMediaPeriod == null) {
                    playback.currentPlayerMediaPeriod = PeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(
                        shuffleOrder,
                        playback.mediaPeriodQueue as FrozenList<PeriodId>,
                        playback.playingMediaPeriod as PeriodId?,
                        playback.period as PeriodInfo?
                    )
                }
                // Runs last so the timelines are refreshed against the queue and periods set
                // above.
                playback.updateMediaPeriodTimelines((shuffleOrder as PlayerController).currentTimeline)
            }

            4 -> {
                val dispatcher = subject as RendererEventDispatcher
                val playerInfo = first as MediaFormat
                val positionInfo = second as DecoderReuseResult
                val mediaCodecAudioRenderer = dispatcher.listener
                DeviceInfo.summary
                val analytics = mediaCodecAudioRenderer.player.analytics
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(
                    eventTime,
                    1009,
                    FormatChangedEvent(
                        eventTime,
                        playerInfo,
                        positionInfo,
                        1
                    )
                )
            }

            5 -> {
                val audioTrack = subject as AudioTrack
                val handler = first as Handler
                val track = second as AudioReleaseListener<*>
                // The finally block still runs if flush or release throws, so the listener post
                // and the count decrement happen either way.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener action is posted only while the handler's looper thread is
                    // alive.
                    if (handler.looper.thread.isAlive) {
                        handler.post(PostedAction(25, track))
                    }
                    // The lock guards the shared pending count and executor. With two releases
                    // pending, the count goes from 2 to 1 and nothing more happens; the release
                    // that brings it to 0 shuts the executor down and clears the field, so the
                    // executor must be non-null at that point.
                    synchronized(AudioTrackReleaser.releaseExecutorLock) {
                        AudioTrackReleaser.pendingReleaseCount = AudioTrackReleaser.pendingReleaseCount - 1
                        if (AudioTrackReleaser.pendingReleaseCount == 0) {
                            val executorService = AudioTrackReleaser.releaseExecutor!!
                            executorService.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }

            6 -> {
                val wrapper = subject as ObjectWrapper
                val view = first as SurfaceView
                val obj = second as Runnable
                val rootSurfaceControl =
                    view.getRootSurfaceControl()
                // Without a root surface control nothing happens, and obj is not run either.
                if (rootSurfaceControl != null) {
                    val surfaceSyncGroup =
                        SurfaceSyncGroups("exo-sync-b-334901521")
                    wrapper.surfaceSyncGroup =
                        surfaceSyncGroup
                    // checkState throws IllegalStateException when add returns false, so obj does
                    // not run in that case.
                    com.google.common.base.Preconditions.checkState(
                        surfaceSyncGroup.add(
                            rootSurfaceControl,
                            SurfaceAddCallback(1)
                        )
                    )
                    // obj runs after the root control has joined the group and before an empty
                    // transaction is queued for the next draw.
                    obj.run()
                    rootSurfaceControl.applyTransactionOnDraw(
                        Transactions()
                    )
                }
            }

            else -> {
                // Every kind not matched above lands here, negative values included.
                val initCallback = subject as FontLoadRequest
                val compose = first as ComposeHelpers
                val queueExecutor = second as ThreadPoolExecutor
                // Any Throwable from creating the config, swapping the executor or starting the
                // load goes to compose.onFailed, and queueExecutor is then shut down.
                try {
                    val context = initCallback.mContext
                    val fontCreator =
                        androidx.emoji2.text.DefaultEmojiCompatConfig.create(
                            context
                        )
                            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // The executor is replaced under the loader's own lock, before load is called.
                    synchronized(
                        (fontCreator.mMetadataLoader as FontMetadataLoader).mLock
                    ) {
                        (fontCreator.mMetadataLoader as FontMetadataLoader).mExecutor =
                            queueExecutor
                    }
                    (fontCreator.mMetadataLoader as MetadataLoader).load(
                        LoadCallbackAdapter(
                            compose,
                            queueExecutor
                        )
                    )
                } catch (th: Throwable) {
                    compose.onFailed(th)
                    queueExecutor.shutdown()
                }
            }
        }
    }
}
