/*
 * Dispatches one suspend block on type: kind 0 returns a cached danmaku entry for cid or awaits a
 * Deferred shared through DanmakuRepository.danmakuRequests, kind 1 runs an IO block and yields
 * false on failure, and kind 2 waits an exponential backoff before reconnecting a DanmakuSource.
 * The other kinds fire a pointer timeout, refresh a home feed, reload a DetailLoader, dispatch a
 * pre-fling or run a spring animation. Each instance captures cid and arg through a constructor,
 * and only kinds 4 and 5 read the invoked value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.data.repository

import app.bangumi.detail.BangumiDetailViewModel
import com.dalnedex.app.data.model.response.BangumiDetail
import detail.DetailLoader
import home.HomeFeedViewModel
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.detail.DanmakuSource
import app.detail.LiveConnectionState
import paging.PageStore


// The rest of RepositorySuspendLambda (src/main/java/com/dalnedex/app/data/repository/
// RepositorySuspendLambda.kt, kind 7: the bangumi page's season load).

/**
 * 按 type 分派的挂起代码块，cid 与 arg 为各分支捕获的值
 */
class RepositorySuspendLambda(
    val cid: Long,
    private val type: Int,
) : suspend (Any?) -> Any? {

    /**
     * Set only by the secondary constructors; kinds 2 to 7 cast it, so a wrong type throws
     * ClassCastException.
     */
    var arg: Any? = null

    constructor(cid: Long, arg: Any?, type: Int) : this(cid, type) {
        this.arg = arg
    }

    constructor(arg: Any?, cid: Long, type: Int) : this(cid, type) {
        this.arg = arg
    }

    /**
     * Leaves cid at 0, so kinds 0 and 1 built this way return null and false at once.
     */
    constructor(arg: Any?, type: Int) : this(0L, type) {
        this.arg = arg
    }

    override suspend fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                // Non-positive ids skip both the cache and the request map.
                if (cid <= 0L) {
                    return null
                }
                val cache = DanmakuRepository.danmakuCache
                val cached = synchronized(cache.lock) {
                    cache.entries[cid]
                }
                if (cached != null) {
                    return cached
                }
                val requests = DanmakuRepository.danmakuRequests
                // 同一 cid 的并发请求共用一个 Deferred
                val deferred = requests.computeIfAbsent(cid, JavaFunctionAdapter(0, DanmakuRequestFactory(cid, 0)))
                try {
                    return deferred.await()
                } finally {
                    // Only a completed Deferred is removed, and the two-argument remove drops the
                    // entry only while it still maps to this instance, so a newer request for the
                    // same cid stays.
                    if ((deferred as Deferred<*>).isCompleted) {
                        requests.remove(cid, deferred)
                    }
                }
            }
            1 -> {
                if (cid <= 0L) {
                    return false
                }
                // Any throwable from the IO block becomes false instead of propagating.
                return runCatching {
                    withContext(Dispatchers.IO, RepositoryIoBlock(cid, 2, null))
                }.getOrDefault(false)
            }
            2 -> {
                val dmClient = arg as DanmakuSource
                // Starts at 1000 ms, doubles per attempt and is capped at 10000 ms: attempt 3
                // waits 8000, attempt 4 would be 16000 and is clamped to 10000.
                val delayMs = Math.min(1000.0 * Math.pow(2.0, dmClient.attempt.toDouble()), 10000.0).toLong()
                dmClient.state.value = LiveConnectionState.RECONNECTING
                delay(delayMs)
                // Reconnects only if the source did not become active during the wait; the raised
                // attempt lengthens the next backoff.
                if (!dmClient.active.get()) {
                    dmClient.attempt++
                    dmClient.connect()
                    dmClient.close()
                }
                return Unit
            }
            3 -> {
                // cid carries the timeout in milliseconds; below 8 the first delay is non-positive
                // and returns at once, so the total wait is 8 ms.
                val timeoutMillis = cid
                delay(timeoutMillis - 8L)
                delay(8L)
                (arg as androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl.PointerEventHandlerCoroutine<*>).pointerAwaiter?.resumeWith(Result.failure(androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException(timeoutMillis)))
                return Unit
            }
            4 -> {
                // value is the new id; a non-positive id or an empty page store leaves the feed
                // unchanged.
                val cid = (value as Number).toLong()
                val owner = arg as HomeFeedViewModel
                val repository = owner.repository
                if (cid <= 0L || (repository.source as PageStore).pages.toList().isEmpty()) {
                    return Unit
                }
                // The fetched items replace the recommended list before auto switching is turned
                // off.
                val feedSnapshot = repository.fetch()
                owner.repositoryState.value = feedSnapshot.recommendVideoItems
                owner.updateAutoSwitch(false)
                return Unit
            }
            5 -> {
                val cid = (value as Number).toLong()
                if (cid > 0L) {
                    (arg as DetailLoader).reload()
                }
                return Unit
            }
            6 -> {
                (arg as androidx.compose.ui.viewinterop.AndroidViewHolder).dispatcher.dispatchPreFling(androidx.compose.ui.unit.Velocity(cid))
                return Unit
            }
            else -> {
                // Covers every type not matched above; cid is the packed Offset target.
                val animatable = arg as Animatable<Offset, AnimationVector2D>
                animatable.animateTo(Offset(cid), androidx.compose.foundation.text.selection.MagnifierSpringSpec)
                return Unit
            }
        }
    }

}
