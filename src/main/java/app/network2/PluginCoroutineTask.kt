/*
 * Runs many unrelated two-argument coroutine blocks from one suspend-lambda class, with kind
 * picking the block. The blocks save a plugin config as JSON, fetch history entries concurrently,
 * run a press handler, join a job before a block, request focus, collect a flow into produced
 * state, seek a back-navigation transition, clear caches, or save a preference. A caller invokes
 * an instance as a Function2, and invoke calls create to get a fresh copy bound to the completion,
 * which then starts at label 0. When an inner call suspends, label already names the next branch,
 * so the callee's resume re-enters invokeSuspend there.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.network2

import android.content.Context
import android.util.Log
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.FloatState
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.navigation.NavBackStackEntry
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.data.model.response.HistoryData
import com.dalnedex.app.data.repository.PlaybackOptions
import com.dalnedex.app.feature.plugin.SponsorBlockConfig
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.NoWhenBranchMatchedException
import app.diagnostics.DiagnosticLog
import app.diagnostics.DiagnosticsUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.account.ui.fetchHistoryInfo
import app.account.ui.ProfileViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.serialization.json.Json
import plugin.PluginManager
import plugin.saveConfig
import plugins.SponsorBlockPlugin
import kotlinx.coroutines.sync.Semaphore

/**
 * Each constructor passes arity 2 to SuspendLambda, matching invoke's two arguments: the value and
 * the completion continuation.
 */
internal class PluginCoroutineTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Selects which block this instance runs.
    @JvmField
    val kind: Int

    // Resume point of the block; kind 9 keeps its item count here instead.
    @JvmField
    var label: Int = 0

    /**
     * For kinds 0, 1, 2, 8, 10 and 11, create fills this from invoke's value argument. For 7, 12,
     * 13 and the preference block it is captured at construction. Blocks clear it before a
     * suspending call when it is no longer read, so a suspended instance holds no reference to it.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * These hold the captured arguments, whose types depend on kind. Examples are the plugin and
     * config for kinds 0 and 1, the job and block for 8, and the context and flow for 11. They are
     * cast back only in invokeSuspend, so pairing a kind with the wrong arguments fails there with
     * ClassCastException, not at construction.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(
        count: Int,
        options: PlaybackOptions,
        first: FocusRequester,
        second: FocusRequester,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        // Kind 9 never suspends, so label is free to hold the count. create copies it to each new
        // instance, and invokeSuspend acts only when it is above zero.
        this.kind = 9
        this.label = count
        this.receiver = options
        this.first = first
        this.second = second
    }

    constructor(
        job: Job,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        // Receiver stays null here; create sets it to the scope passed to invoke.
        this.kind = 8
        this.first = job
        this.second = block
    }

    /**
     * create uses this for kinds 7, 12, 13 and the preference block, whose receiver is captured
     * rather than supplied by invoke.
     */
    constructor(
        receiver: Any?,
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.first = first
        this.second = second
    }

    /**
     * create uses this for kinds 0, 1, 2, 10 and 11, then sets receiver to invoke's value
     * argument.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds a fresh instance bound to completion, so each invocation has its own label and fields
     * and the prototype can be invoked again. Example: a kind 10 prototype invoked with scope S
     * yields a copy with receiver S and label 0. Any kind not listed becomes 14, which
     * invokeSuspend runs as the preference-save block.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = completion as Continuation<Any?>
        val task = when (kind) {
            7, 12, 13 -> PluginCoroutineTask(receiver, first, second, next, kind)
            8 -> PluginCoroutineTask(first as Job, second as Function2<Any?, Any?, Any?>, next).also {
                it.receiver = value
            }
            9 -> PluginCoroutineTask(label, receiver as PlaybackOptions, first as FocusRequester, second as FocusRequester, next)
            0, 1, 2, 10, 11 -> PluginCoroutineTask(first, second, next, kind).also {
                it.receiver = value
            }
            else -> PluginCoroutineTask(receiver, first, second, next, 14)
        }
        return task as Continuation<Unit>
    }

    /**
     * Starts the fresh copy with a success Unit result, as each label 0 branch expects. It returns
     * the block's result or COROUTINE_SUSPENDED.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val task = create(value, completion as Continuation<*>) as PluginCoroutineTask
        // Kind 9's block never suspends and returns Unit, so returning Unit here gives the same
        // result as the general path.
        if (kind == 9) {
            task.invokeSuspend(Result.success(Unit))
            return Unit
        }
        return task.invokeSuspend(Result.success(Unit))
    }

    // Runs a suspend call with this block as its continuation: it returns the call's result, or
    // COROUTINE_SUSPENDED, and then the call resumes this block when it finishes.
    private fun call(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Invoke first enters this at label 0; later entries are resumes carrying the callee's
     * outcome. The branches call result.getOrThrow() first, so a failed resume throws at that
     * point. In the staged blocks, an unexpected label means resume came before invoke and throws
     * IllegalStateException.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val outcome: Result<Unit>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val config = second as SponsorBlockConfig
                        // Encoding or save failures thrown before suspension become a failed
                        // outcome here. A failure delivered through a later resume is caught by
                        // branch 1's runCatching, so both are logged below rather than propagated.
                        outcome = try {
                            val context: Context = PluginManager.appContext
                            val json: Json = (first as SponsorBlockPlugin).json
                            val encoded = json.encodeToString(SponsorBlockConfig.serializer(), config)
                            receiver = null
                            label = 1
                            // Label is 1 before the save starts, so when saveConfig resumes this
                            // instance its outcome lands in branch 1.
                            if (call { saveConfig(context, "sponsor_block", encoded) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            Result.success(Unit)
                        } catch (e: Throwable) {
                            Result.failure(e)
                        }
                    }
                    1 -> outcome = runCatching {
                        result.getOrThrow()
                        Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both labels reach this point. A failed save is only logged, never rethrown, and
                // the block ends with Unit.
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    val message = "Failed to persist config\n" + error.stackTraceToString()
                    Log.e("SponsorBlockPlugin", "Failed to persist config", error)
                    // Log.e gets the throwable itself, while the diagnostic entry carries the
                    // stack trace as text inside its message.
                    if (DiagnosticLog.isEnabled("E")) {
                        DiagnosticLog.log("E", "SponsorBlockPlugin", message)
                    }
                }
                return Unit
            }
            1 -> {
                val outcome: Result<Unit>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // This follows the same flow as kind 0, but the today-watch config is
                        // stored under its own key and logged under its own tag.
                        val config = second as TodayWatchPluginConfig
                        outcome = try {
                            val context: Context = PluginManager.appContext
                            val json: Json = (first as TodayWatchPlugin).json
                            val encoded = json.encodeToString(TodayWatchPluginConfig.serializer(), config)
                            receiver = null
                            label = 1
                            if (call { saveConfig(context, "today_watch", encoded) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            Result.success(Unit)
                        } catch (e: Throwable) {
                            Result.failure(e)
                        }
                    }
                    1 -> outcome = runCatching {
                        result.getOrThrow()
                        Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    val message = "Failed to persist today watch config\n" + error.stackTraceToString()
                    Log.e("TodayWatchPlugin", "Failed to persist today watch config", error)
                    if (DiagnosticLog.isEnabled("E")) {
                        DiagnosticLog.log("E", "TodayWatchPlugin", message)
                    }
                }
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // This is the scope passed to invoke, so each async lookup becomes its
                        // child.
                        val scope = receiver as CoroutineScope
                        // At most four history lookups run at once.
                        val semaphore = Semaphore(4)
                        val items = first as List<HistoryData>
                        val repository = second as ProfileViewModel
                        // One Deferred is created per history item, and all start before any is
                        // awaited, so the lookups overlap. An empty list yields an empty result.
                        val list = items.map { data ->
                            scope.async { fetchHistoryInfo(repository, data, semaphore) }
                        }
                        receiver = null
                        label = 1
                        // This returns the awaited list directly, or COROUTINE_SUSPENDED, in which
                        // case the list arrives through branch 1. awaitAll throws as soon as any
                        // lookup fails.
                        return call { list.awaitAll() }
                    }
                    // The resumed value is the list of lookup results, in the same order as the
                    // input items, and becomes the block's result.
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Kinds 3 to 6 were the library's own scroll and drag blocks (DefaultScrollableState.scroll,
            // ScrollingLogic.scroll, ScrollableNode.drag of compose foundation), merged into this class by
            // the minifier. They work on the library's private state and the library's own classes run
            // them, so they are not built here.
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Receiver is the press handler, a suspend function with PressGestureScope
                        // as receiver; it gets the position of the pointer change held in second.
                        val outer = receiver as suspend PressGestureScope.(Offset) -> Unit
                        val pressScope = first as PressGestureScope
                        val position = (second as PointerInputChange).position
                        label = 1
                        // The press block resumes this instance when it finishes. Label is
                        // already 1, so that resume goes to branch 1.
                        if (call { outer(pressScope, position) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            8 -> {
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = receiver as CoroutineScope
                        val job = first as Job
                        // Scope is stored back in receiver because the local does not survive a
                        // suspension; branch 1 reads it from there after join resumes.
                        receiver = scope
                        label = 1
                        // join resumes normally whether the job completed, failed or was
                        // cancelled, so the block runs after the job ends in any way. Only
                        // cancellation of this coroutine stops it.
                        if (call { job.join() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        scope = receiver as CoroutineScope
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Label 2 is set before the block runs because the block receives this instance as
                // its continuation. Its resume therefore goes to branch 2, which ends with Unit.
                val block = second as Function2<Any?, Any?, Any?>
                receiver = null
                label = 2
                if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            9 -> {
                // Example: count 2 with options of ordinal 1 focuses second. A count of 0 does
                // nothing, and an ordinal above 1 throws NoWhenBranchMatchedException.
                result.getOrThrow()
                if (label > 0) {
                    when ((receiver as PlaybackOptions).ordinal) {
                        0 -> (first as FocusRequester).requestFocus()
                        1 -> (second as FocusRequester).requestFocus()
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as CoroutineScope
                        // First is a suspend effect that takes the scope as receiver and second as
                        // its argument; it is called directly with this instance as continuation.
                        val effect = first as Function3<Any?, Any?, Any?, Any?>
                        label = 1
                        // Reports suspension only when the effect itself suspends.
                        if (effect.invoke(scope, second, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            11 -> {
                val source = second as Flow<Any?>
                val context = first as CoroutineContext
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as ProduceStateScope<Any?>
                        // With an empty context the flow is collected in the current coroutine.
                        // Any other context is applied through withContext for the duration of the
                        // collection.
                        if (context == EmptyCoroutineContext) {
                            // Each emitted value overwrites the produced state, so the state shows
                            // only the latest emission.
                            val collector = FlowCollector<Any?> { scope.value = it }
                            label = 1
                            // Labels 1 and 2 only record which path was taken; both resume into
                            // the same branch. A collection that finishes without suspending ends
                            // the block with Unit.
                            if (call { source.collect(collector) } !== COROUTINE_SUSPENDED) {
                                return Unit
                            }
                        } else {
                            val task: suspend CoroutineScope.() -> Unit = { source.collect { scope.value = it } }
                            label = 2
                            if (call { withContext(context, task) } !== COROUTINE_SUSPENDED) {
                                return Unit
                            }
                        }
                        return COROUTINE_SUSPENDED
                    }
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            12 -> {
                val entries = first as MutableState<*>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A target entry beneath the top exists only when there are at least two
                        // entries. With one or none, the block ends at once without seeking.
                        if ((entries.value as List<*>).size > 1) {
                            // This takes the second-to-last entry: for [A, B, C] the index is 3 -
                            // 2 = 1, which gives B.
                            val entry = (entries.value as List<*>)[(entries.value as List<*>).size - 2] as NavBackStackEntry
                            val transition = receiver as SeekableTransitionState<NavBackStackEntry>
                            // The fraction is read once, when the block starts, and passed to
                            // seekTo together with the entry.
                            val fraction = (second as FloatState).floatValue
                            label = 1
                            if (call { transition.seekTo(fraction, entry) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            13 -> {
                val loading = first as MutableState<Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Loading turns true before any work. The failure paths in both branches
                        // reset it before rethrowing, so it does not stay true after an error.
                        loading.value = true
                        try {
                            // The cache clear is given the application context rather than the receiver
                            // itself. Besides cacheDir it empties the external cache directory and the logs,
                            // the places the cache size counts too.
                            val applicationContext = (receiver as Context).applicationContext
                            label = 1
                            if (call {
                                    // resolveEnvironment finishes before the IO-dispatcher step
                                    // starts. A null externalCacheDir skips only that directory;
                                    // the logs are still cleared.
                                    DiagnosticsUtils.DEFAULT.resolveEnvironment(applicationContext).also {
                                        withContext(Dispatchers.IO) {
                                            applicationContext.externalCacheDir?.let { DiagnosticsUtils.clearDirectory(it) }
                                            DiagnosticsUtils.clearLogs(applicationContext)
                                        }
                                    }
                                } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            loading.value = false
                            throw e
                        }
                    }
                    // A failure delivered on resume also resets loading before it is rethrown, and
                    // the counter is left unchanged.
                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        loading.value = false
                        throw e
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The counter is bumped only after the clear completes without error. loading is
                // reset on every exit, including a failure inside this increment.
                try {
                    val counter = second as MutableIntState
                    // Example: a counter at 2 becomes 3 after one successful clear.
                    counter.intValue = counter.intValue + 1
                } catch (e: Throwable) {
                    loading.value = false
                    throw e
                }
                loading.value = false
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = receiver as Context
                        // The first state must hold a String; any other value fails the cast
                        // before anything is saved.
                        val value = (first as MutableState<*>).value as String
                        label = 1
                        // Label is 1 before the save starts, so its resume reaches branch 1.
                        if (call { AppPreferenceStore.saveValue(context, value) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // A failed save rethrows here, so the second state below is set to false only
                    // after a successful save.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (second as MutableState<Any?>).value = false
                return Unit
            }
        }
    }
}
