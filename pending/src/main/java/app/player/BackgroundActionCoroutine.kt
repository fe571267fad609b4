/*
 * Gathers separate suspend routines, each run as a coroutine body by its caller. Some turn Compose
 * snapshot state into flows and collect them, some load search suggestions, detail extras,
 * auto-next data or playlist items, and some persist plugin settings. Many methods pass the real
 * work to task objects such as PlayerOverlayTask, DetailExtrasLoader, SyncTriggersTask and
 * ActorDrainTask, and only arrange the threading, locking or order around them. The trigger sync,
 * the bring-into-view queue, the data store read and update, and the snapshot apply loop share
 * mutable state with other code through locks, a request queue, an actor channel and global
 * snapshot state.
 */
package app.player

import actions.AutoNextActions
import android.content.Context
import android.util.Log
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.f0_2
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import boundsfns.BoundsCalculator
import bringintoview.BringIntoViewNode
import bringintoview.RequestBoundsProvider
import callbacks.StateValueReader
import cancelhandlers.RemoveRequestOnCancel
import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.core.store.StatePredicate
import com.dalnedex.app.core.store.ValueForwarder
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.ActionRepository
import com.dalnedex.app.data.repository.SearchRepo
import com.dalnedex.app.feature.plugin.AdFilterConfig
import com.dalnedex.app.feature.plugin.CdnRegionPluginCache
import com.dalnedex.app.feature.plugin.DanmakuEnhanceConfig
import com.dalnedex.app.ui.detail.DetailExtrasLoader
import com.dalnedex.app.ui.detail.DetailUiState
import com.dalnedex.app.ui.detail.DetailViewModel
import playback.AutoNextCoordinator
import playback.PlaybackConfig
import playback.PlaylistItem
import playback.PlaylistLoader
import deferredwork.ValueSource
import detectors.GestureHandler
import flowops.BlockFlow
import flowops.CompletionFlow
import flowops.FlowStep
import gestures.GestureNode
import imageloader.ImageLoaderCore
import imageloader.MainThreadLoadTask
import imagerequest.LoadRequest
import imagetarget.ViewBoundTarget
import imageview.ViewRequests
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import layoutnodes.NodeCoordinates
import lifecyclecollect.FlowCollectBlock
import app.diagnostics.DiagnosticLog as LogRecorder
import logsettings.LogLevels
import motion.AnimatedValue
import motion.CounterBox
import motion.MotionCallbacks
import motion.MotionState
import motion.TargetValueAnimation
import pluginconfig.CdnRegionCacheStore
import pluginconfig.CdnRegionResolver
import pluginconfig.PluginJson
import pluginhost.PluginHost
import pluginhost.PluginSettingsStore
import readers.MotionStateReader
import scrolling.ViewRequest
import searchui.SearchInputController
import snapshots.SnapshotGlobals
import storage.CollectorRelease
import storage.DataState
import storage.FinalState
import storage.PendingState
import storage.ReadFailure
import storage.StoreCore
import storage.StoreReadTask
import storage.UninitializedState
import storage.UpdateMessage
import tasks.ActorDrainTask
import tasks.ApplyNotifier
import tracking.SyncTriggersTask
import tracking.TableOp
import tracking.TableTracker
import tracking.TrackerConnection
import tracking.TransactionMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Holds no fields, so every method works only on its parameters and on the shared objects they
 * reach.
 */
class BackgroundActionCoroutine {

    /**
     * Emits player state read through PlayerStateReader whenever the snapshot values it reads
     * change. distinctUntilChanged drops equal values, and collectLatest cancels a
     * PlayerOverlayTask that is still running when a newer value arrives, so the overlay only
     * reacts to the latest state.
     */
    suspend fun observePlayerOverlay(
        controller: PlayerController,
        overlay: PlayerOverlayController,
        config: PlaybackConfig,
    ) {
        snapshotFlow(PlayerStateReader(0, controller))
            .distinctUntilChanged()
            .collectLatest(PlayerOverlayTask(overlay, controller, config, null, 0))
    }

    /**
     * Main.immediate runs the lifecycle-bound body without a re-dispatch when the caller is
     * already on the main thread.
     */
    suspend fun runOnMainWithLifecycle(scope: CoroutineScope, lifecycle: Lifecycle, block: FlowCollectBlock) {
        withContext(Dispatchers.Main.immediate, f0_2(lifecycle, scope, block, null))
    }

    /**
     * Starts the load on the main thread, disposes the request manager of the target's view before
     * awaiting, and returns what the load task yields. The cast throws ClassCastException unless
     * the request target is a ViewBoundTarget.
     */
    suspend fun executeOnMain(scope: CoroutineScope, request: LoadRequest, loader: ImageLoaderCore): Any? {
        val job = scope.async(Dispatchers.Main.immediate, block = MainThreadLoadTask(loader, request, null, 1))
        ViewRequests.managerFor((request.target as ViewBoundTarget).view).dispose()
        return job.await()
    }

    suspend fun fetchSearchSuggestTags(keyword: String): Result<List<String>> {
        val tag = "SearchRepo"
        return try {
            // A blank keyword returns an empty success list without calling the API.
            if (keyword.isBlank()) return Result.success(emptyList())

            val response = SearchRepo.searchApi.getSearchSuggest(keyword)
            // A nonzero code becomes an exception that the generic catch below receives, so it is
            // logged and wrapped as a failure like any other error.
            if (response.code != 0) {
                throw SearchRepo.toSearchError(response.code, "搜索建议加载失败")
            }

            // A missing result or tag list yields an empty list rather than a failure.
            Result.success(response.result?.tag?.map { it.value }.orEmpty())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = "getSuggest failed: keyword=$keyword"
            val details = message + "\n" + e.stackTraceToString()
            Log.e(tag, message, e)
            // Log.e always gets the exception, but the diagnostic log gets the full trace only
            // while level E is enabled.
            if (LogLevels.isEnabled("E")) {
                LogRecorder.log("E", tag, details)
            }
            Result.failure(e)
        }
    }

    suspend fun loadDetailExtras(viewModel: DetailViewModel, bvid: String, viewInfo: ViewInfo) {
        // The bvid is checked after the delay and again after the tag load, so switching videos
        // during either step stops the rest. Example: bvid A is requested and B opens after 100
        // ms; after the 180 ms delay currentBvid is B, so nothing loads.
        delay(180L)
        if (viewModel.currentBvid != bvid) {
            return
        }
        viewModel.loadTags(bvid)
        if (viewModel.currentBvid != bvid) {
            return
        }
        // Runs in a child scope, so this call returns only after all work DetailExtrasLoader
        // starts has finished, and a failure there cancels the other children.
        coroutineScope(DetailExtrasLoader(viewInfo, viewModel, bvid, null))
    }

    // Brings the database triggers in line with the currently observed tables.
    suspend fun syncTableTriggers(connection: TrackerConnection, tracker: TableTracker) {
        // Returns before touching needsSync, so a pending change stays flagged for a later call.
        if (connection.inTransaction()) return
        val tables = tracker.observedTableStates
        val syncLock = tables.syncLock
        // syncLock spans the whole pass including the transaction, while the inner lock is held
        // only for the array scan.
        syncLock.lock()
        try {
            tables.isSyncing = true
            val ops: Array<TableOp>?
            val lock = tables.lock
            lock.lock()
            try {
                ops = if (tables.needsSync) {
                    // Cleared under the lock before the transaction runs, so only a flag set after
                    // this point leads to another pass.
                    tables.needsSync = false
                    val length = tables.observerCounts.size
                    var changed = false
                    // For each table, compares "has observers" with "trigger tracked", stores the
                    // new value and picks an op. Example: counts [2,0,0] with tracked
                    // [false,true,false] give [ADD, REMOVE, NO_OP], and tracked becomes
                    // [true,false,false].
                    val result = Array(length) { i ->
                        val active = tables.observerCounts[i] > 0L
                        val states = tables.trackedStates
                        if (active != states[i]) {
                            states[i] = active
                            changed = true
                            if (active) TableOp.ADD else TableOp.REMOVE
                        } else {
                            TableOp.NO_OP
                        }
                    }
                    // Null when every entry is NO_OP, so no transaction is opened.
                    if (changed) result else null
                } else {
                    null
                }
            } finally {
                lock.unlock()
            }
            try {
                if (ops != null && ops.isNotEmpty()) {
                    connection.withTransaction(
                        TransactionMode.IMMEDIATE,
                        SyncTriggersTask(ops, tracker, connection, null),
                    )
                }
            } finally {
                // Reset even if the transaction throws. The exception still propagates after both
                // finally blocks.
                tables.isSyncing = false
            }
        } finally {
            syncLock.unlock()
        }
    }

    suspend fun notifyAutoNext(coordinator: AutoNextCoordinator, bvid: String, requestKey: String) {
        // Candidates load first. The checks below run after that suspension, so a video change
        // during the load drops the result.
        val candidates = coordinator.loadCandidates(bvid)
        val current = coordinator.currentVideo.invoke()
        // Requires the current bvid and cid joined by a colon to equal requestKey, the playback
        // state value to equal 4, and pendingKey to still be requestKey. Example: requestKey
        // "BV1:7" matches a current video with bvid BV1 and cid 7.
        if ("${current.bvid}:${current.cid}" == requestKey &&
            coordinator.playbackState.invoke().state == 4 &&
            coordinator.pendingKey == requestKey
        ) {
            val state = coordinator.uiState.invoke()
            coordinator.dispatch(
                AutoNextActions.create(AutoNextMode.AUTO_NEXT, bvid, state.nextBvid, state.nextTitle, candidates)
            )
        }
    }

    suspend fun openPlaylistItem(loader: PlaylistLoader, item: PlaylistItem, key: String) {
        // Any exception from loader.open reaches the caller unchanged.
        loader.open(item, key, false)
    }

    suspend fun collectWithLifecycle(scope: ProduceStateScope<Any?>, lifecycle: Lifecycle, flow: Flow<Any?>) {
        // The block is built before the lifecycle check. A DESTROYED lifecycle then returns
        // without collecting.
        val block = FlowCollectBlock(flow, scope, null, 1)
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        // The child scope makes this call suspend until the main-thread collection ends.
        coroutineScope { runOnMainWithLifecycle(this, lifecycle, block) }
    }

    // Queues a bring-into-view request, cancelling older requests that no longer overlap it.
    suspend fun bringIntoView(node: BringIntoViewNode, coordinates: NodeCoordinates, boundsCalculator: BoundsCalculator) {
        val viewport = node.viewport
        val boundsProvider = RequestBoundsProvider(node, coordinates, boundsCalculator)
        val bounds = boundsProvider.invoke()
        // Unknown bounds, or bounds already fully inside the viewport, return at once with nothing
        // queued and no animation.
        if (bounds == null || viewport.isFullyVisible(bounds)) return

        suspendCancellableCoroutine<Unit> { continuation ->
            val request = ViewRequest(boundsProvider, continuation)
            val queue = viewport.requestQueue
            val requests = queue.requests
            // Bounds are read again inside the suspension. If they became null, the caller resumes
            // immediately instead of queuing.
            val requestBounds = boundsProvider.invoke()
            if (requestBounds == null) {
                continuation.resume(Unit)
            } else {
                // Registered before the request enters the queue, so a cancellation at any later
                // point runs RemoveRequestOnCancel with this queue and request.
                continuation.invokeOnCancellation(RemoveRequestOnCancel(queue, 10, request))
                run enqueue@{
                    // Scans queued requests from last to first and skips those with null bounds.
                    // Example: queued A=(0,0,100,100) and new (10,10,50,50) intersect to exactly
                    // the new bounds, so the new request is inserted at index 1, right after A.
                    for (index in requests.size - 1 downTo 0) {
                        val otherBounds = requests.content[index]!!.currentBounds.invoke() ?: continue
                        val intersection = requestBounds.intersect(otherBounds)
                        if (intersection == requestBounds) {
                            requests.add(index + 1, request)
                            return@enqueue
                        }
                        // An intersection that differs from otherBounds means the queued request
                        // is not inside the new one. Together with the check above, the two only
                        // partly overlap or do not overlap at all.
                        if (intersection != otherBounds) {
                            val cause = CancellationException(
                                "bringIntoView call interrupted by a newer, non-overlapping call"
                            )
                            for (j in requests.size - 1 downTo index) {
                                requests.content[index]!!.continuation.cancel(cause)
                            }
                        }
                    }
                    // Reached only when no queued request contains the new one, which then goes to
                    // the front.
                    requests.add(0, request)
                }
                // An animation is launched only when none is already running.
                if (!viewport.isAnimating) {
                    viewport.launchAnimation(0L)
                }
            }
        }
    }

    suspend fun storeResult(ref: Ref.ObjectRef<Any?>, source: ValueSource) {
        // ref.element is written only if fetch returns. If it throws, the reference keeps its
        // previous value.
        ref.element = source.fetch()
    }

    suspend fun requestInitialFocus(primary: FocusRequester, fallback: FocusRequester) {
        // Waits for the next frame before any focus request.
        withFrameNanos { }
        // A primary request that throws counts as not focused, so the fallback is tried. A failure
        // of the fallback is ignored.
        val focused = runCatching { primary.requestFocus(FocusDirection.Enter) }.getOrDefault(false)
        if (!focused) {
            runCatching { fallback.requestFocus() }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    suspend fun forwardFlow(scope: CoroutineScope, collector: FlowCollector<Any?>, flow: ChannelFlow<Any?>) {
        // Values are produced in the given scope and each is emitted to the collector. The call
        // suspends until the produced channel closes.
        collector.emitAll(flow.produceImpl(scope))
    }

    suspend fun runWithFinalizer(node: GestureNode, handler: GestureHandler) {
        // Catching Throwable includes cancellation, so onGestureEnd runs exactly once whether
        // handle returns, fails or is cancelled. On failure it runs before the rethrow.
        try {
            node.onGestureStart?.invoke()
            handler.handle(node)
        } catch (e: Throwable) {
            node.onGestureEnd?.invoke()
            throw e
        }
        node.onGestureEnd?.invoke()
    }

    // Sends pending snapshot apply notifications each time the channel is signalled.
    suspend fun consumeChannel(channel: Channel<Unit>) {
        // Loops until the channel closes. consumeEach cancels the channel if the loop exits with
        // an exception.
        channel.consumeEach {
            ApplyNotifier.sent.set(false)
            var hasChanges = false
            // Only the emptiness check holds the snapshot lock. advanceGlobal runs after the lock
            // is released.
            synchronized(SnapshotGlobals.lock) {
                val modified = SnapshotGlobals.currentGlobal.modified
                if (modified != null && modified.isNotEmpty()) {
                    hasChanges = true
                }
            }
            if (hasChanges) {
                SnapshotGlobals.advanceGlobal()
            }
        }
    }

    suspend fun collectMotionState(scope: ProduceStateScope<Any?>, state: MotionState, flag: MutableState<Any?>) {
        // snapshotFlow emits a new value only when what MotionStateReader reads differs from the
        // previous one. Each value goes to MotionStateCollector with the produce scope and the
        // flag.
        snapshotFlow(MotionStateReader(15, state)).collect(MotionStateCollector(scope, state, flag))
    }

    suspend fun applyTargetValue(animation: TargetValueAnimation) {
        // Reads of the target are recorded through the observer only when one is set.
        animation.observer?.observeReads(animation, MotionCallbacks.onTargetRead, animation.readTarget)
        animation.mutex.withLock {
            animation.currentValue = animation.target.value
            // The waiting continuation is resumed with the new target and then cleared, so it is
            // resumed at most once.
            animation.pendingContinuation?.resume(animation.target.value)
            animation.pendingContinuation = null
        }
    }

    suspend fun scheduleAutoSearch(keyword: String, controller: SearchInputController, pending: MutableState<Boolean>) {
        // Blank keywords return without touching pending. Otherwise pending becomes true and stays
        // true, since nothing here resets it.
        if (keyword.isBlank()) return
        pending.value = true
        delay(1800L)
        controller.submit()
    }

    suspend fun observeSearchInput(
        input: MutableState<String>,
        controller: SearchInputController,
        pending: MutableState<Boolean>,
    ) {
        // collectLatest cancels the previous scheduleAutoSearch during its 1800 ms delay when the
        // input changes. Only a keyword left unchanged for 1800 ms reaches submit.
        snapshotFlow(SearchStateReader(input, 19))
            .distinctUntilChanged()
            .collectLatest { keyword -> scheduleAutoSearch(keyword, controller, pending) }
    }

    suspend fun collectFlow(scope: CoroutineScope, source: State<Any?>, animated: AnimatedValue) {
        // Each changed value read from source is handed to ValueForwarder together with the
        // animated value and scope.
        snapshotFlow(StateValueReader(1, source)).collect(ValueForwarder(animated, 4, scope))
    }

    suspend fun readDataStore(collector: FlowCollector<Any?>, store: StoreCore) {
        // The first state is read in the store's own coroutine context, and this call waits for
        // that read before emitting.
        val startState = withContext(store.scope.coroutineContext, StoreReadTask(store, null, 2))
        // DataState emits its value, ReadFailure rethrows the stored error and FinalState ends
        // without emitting. Uninitialized and pending states are treated as impossible after a
        // read and throw IllegalStateException.
        when (startState) {
            is DataState -> collector.emit(startState.value)
            is UninitializedState -> throw IllegalStateException(
                "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
            is ReadFailure -> throw startState.error
            is FinalState -> return
            is PendingState -> throw IllegalStateException(
                "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
            else -> throw NoWhenBranchMatchedException()
        }
        // Later values come from the in-memory cache flow, limited by the StatePredicate step and
        // mapped by DataUpdateTask, which also gets startState. CollectorRelease is attached as
        // the completion step.
        val started = FlowStep(StoreReadTask(store, null, 0), 0, store.inMemoryCache.flow)
        val untilFinal = FlowStep(started, 2, StatePredicate(2, 4, null))
        val fresh = BlockFlow(FlowStep(untilFinal, DataUpdateTask(startState, null, 26)))
        collector.emitAll(CompletionFlow(fresh, CollectorRelease(store, null)))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun updateDataStore(scope: CoroutineScope, store: StoreCore, transform: suspend (Any?) -> Any?): Any? {
        val ack = CompletableDeferred<Any?>()
        val current = store.inMemoryCache.currentState()
        // A cached DataState is sent as a PendingState with the same version, and other states are
        // passed unchanged. Example: DataState version 3 is sent as PendingState(3).
        val state = if (current is DataState) PendingState(current.version) else current
        val message = UpdateMessage(transform, ack, state, scope.coroutineContext)
        val actor = store.writeActor
        // trySend never suspends. A closed queue throws its close cause, or
        // ClosedSendChannelException when it was closed without one, and any other failure fails
        // check with IllegalStateException.
        val result = (actor.messageQueue as Channel<Any?>).trySend(message)
        result.onClosed { throw it ?: ClosedSendChannelException("Channel was closed normally") }
        check(result.isSuccess)
        // The first queued message starts the consumer loop.
        if (((actor.remainingMessages as CounterBox).counter as AtomicInteger).getAndIncrement() == 0) {
            (actor.scope as CoroutineScope).launch(block = ActorDrainTask(actor, null, 13))
        }
        // Suspends until the actor completes ack, then returns its value or throws its exception.
        return ack.await()
    }

    suspend fun awaitAndDispose(source: MutableInteractionSource, interaction: Interaction, handle: DisposableHandle?) {
        // The handle is disposed only after emit returns. If emit throws, the handle stays
        // undisposed, and a null handle is skipped.
        source.emit(interaction)
        handle?.dispose()
    }

    suspend fun disposeHandle(source: MutableInteractionSource, interaction: Interaction, handle: DisposableHandle?) {
        // Same steps as awaitAndDispose: emit first, then dispose a non-null handle.
        source.emit(interaction)
        handle?.dispose()
    }

    suspend fun persistAdFilterConfig(config: AdFilterConfig) {
        // Encoding or save failures are logged and absorbed rather than thrown to the caller.
        runCatching {
            val context = PluginHost.appContext()
            val json = PluginJson.json
            val jsonStr = json.encodeToString(AdFilterConfig.serializer(), config)
            PluginSettingsStore.save(context, "ad_filter", jsonStr)
        }.exceptionOrNull()?.let { e ->
            val details = "Failed to persist config\n" + e.stackTraceToString()
            Log.e("AdFilterPlugin", "Failed to persist config", e)
            if (LogLevels.isEnabled("E")) {
                LogRecorder.log("E", "AdFilterPlugin", details)
            }
        }
        // Runs in every case, including after a failed save.
        PluginHost.onAdFilterChanged()
    }

    suspend fun refreshCdnRegionCache(context: Context): Pair<Map<String, String>, CdnRegionPluginCache> {
        // Fresh regions are merged into the stored cache, and the store is written only when the
        // merge changed it.
        val fresh = CdnRegionResolver.resolveRegions(context)
        val cached = CdnRegionCacheStore.read(context)
        val merged = CdnRegionResolver.merge(cached, fresh)
        if (merged != cached) {
            CdnRegionCacheStore.write(context, merged)
        }
        // The first element is the fresh map, not the merged one. The merged cache is the second.
        return fresh to merged
    }

    suspend fun persistDanmakuEnhanceConfig(config: DanmakuEnhanceConfig) {
        // Same steps as persistAdFilterConfig, under the danmaku_enhance key and its own log tag.
        runCatching {
            val context = PluginHost.appContext()
            val json = PluginJson.json
            val jsonStr = json.encodeToString(DanmakuEnhanceConfig.serializer(), config)
            PluginSettingsStore.save(context, "danmaku_enhance", jsonStr)
        }.exceptionOrNull()?.let { e ->
            val details = "Failed to persist config\n" + e.stackTraceToString()
            Log.e("DanmakuEnhancePlugin", "Failed to persist config", e)
            if (LogLevels.isEnabled("E")) {
                LogRecorder.log("E", "DanmakuEnhancePlugin", details)
            }
        }
        // Runs whether or not the save succeeded.
        PluginHost.onDanmakuEnhanceChanged()
    }
}
