@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.network2

import android.content.Context
import android.util.Log
import collectors.FlowCollectorTask
import collectors.ReadOnlyFlow
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.data.model.response.HistoryData
import com.dalnedex.app.data.repository.PlaybackOptions
import com.dalnedex.app.feature.plugin.SponsorBlockConfig
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import app.util.CommonHelpers
import coroutines.CancelledSignal
import coroutines.CoroutineScope
import coroutines.Coroutines
import coroutines.NoMatchingBranchException
import app.diagnostics.Analytics2
import app.diagnostics.DiagnosticsUtils
import app.diagnostics.Analytics2 as FeatureFlags
import flow.FlowSource
import focus.FocusTarget
import animation.ActionRunner
import gestures.PlaybackController
import animation.PlayerState
import gestures.ProgressState
import animation.ScopeConfig
import animation.StateFlowBox
import app.account.ui.HistoryInfoFetcher
import app.account.ui.HistoryRepository
import input.PointerChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.serialization.json.Json
import mutation.HistoryEntry
import mutation.MutexRunBlock
import navigation.BackStackEntry
import actions.BoundAction
import plugin.PluginManager
import plugin.PluginPreferences
import press.PressTask
import state.ComposeState
import state.FlowEmitter
import state.ResetTimerEffect
import state.SnapshotState
import state.ValueHolder
import sync.PermitSemaphore
import transition.SeekableTransition

/**
 * One suspend block of two arguments whose behaviour is selected by kind. The first, second and
 * receiver fields hold kind-specific arguments that each branch casts to the type it needs.
 */
class PluginCoroutineTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Selects which block this instance runs.
    @JvmField
    val kind: Int

    // Resume point of the block; kind 9 keeps its item count here instead.
    @JvmField
    var label: Int = 0

    /**
     * Holds a per-kind argument. Some kinds clear it before suspending and kind 8 reuses it to
     * keep its scope across a suspension.
     */
    @JvmField
    var receiver: Any? = null

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(
        count: Int,
        options: PlaybackOptions,
        first: FocusTarget,
        second: FocusTarget,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.kind = 9
        // Kind 9 keeps its count in label. In invokeSuspend a count of zero or less skips the
        // focus request, so this value is read as a flag and never as a resume point.
        this.label = count
        this.receiver = options
        this.first = first
        this.second = second
    }

    constructor(
        job: CancelledSignal,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        // Kind 8 receives its scope through create rather than this constructor, so receiver stays
        // null until then.
        this.kind = 8
        this.first = job
        this.second = block
    }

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
     * Each call builds a fresh instance, so label starts at zero for every kind except 9.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = completion as Continuation<Any?>
        val task = when (kind) {
            // These kinds keep their own receiver. The value passed to invoke is ignored.
            4, 7, 12, 13 -> PluginCoroutineTask(receiver, first, second, next, kind)
            8 -> PluginCoroutineTask(first as CancelledSignal, second as Function2<Any?, Any?, Any?>, next).also {
                it.receiver = value
            }
            // Kind 9 passes label through as the count instead of starting at zero, so a copy
            // behaves exactly like its template.
            9 -> PluginCoroutineTask(label, receiver as PlaybackOptions, first as FocusTarget, second as FocusTarget, next)
            // These kinds take the value passed to invoke as their receiver.
            0, 1, 2, 3, 5, 6, 10, 11 -> PluginCoroutineTask(first, second, next, kind).also {
                it.receiver = value
            }
            else -> PluginCoroutineTask(receiver, first, second, next, 14)
        }
        return task as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val task = create(value, completion as Continuation<*>) as PluginCoroutineTask
        // Kind 9 finishes without suspending, so its result is dropped and the caller always gets
        // Unit.
        if (kind == 9) {
            task.invokeSuspend(Result.success(Unit))
            return Unit
        }
        return task.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val outcome: Result<Unit>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val config = second as SponsorBlockConfig
                        outcome = try {
                            val context: Context = PluginManager.getAppContext()
                            val json: Json = SponsorBlockJson.json
                            val encoded = json.encodeToString(SponsorBlockConfig.serializer(), config)
                            receiver = null
                            label = 1
                            // Label is set before the call so a resume lands in branch 1. Failures
                            // on the direct path and on the resumed path both end up in outcome.
                            if (PluginPreferences.saveConfig(context, "sponsor_block", encoded, this) === COROUTINE_SUSPENDED) {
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
                // A failed save is logged, not rethrown, and the block returns Unit either way.
                // The analytics record is written only when level "E" is enabled.
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    val message = "Failed to persist config\n" + CommonHelpers.stackTraceString(error)
                    Log.e("SponsorBlockPlugin", "Failed to persist config", error)
                    if (FeatureFlags.isEnabled("E")) {
                        Analytics2.log("E", "SponsorBlockPlugin", message)
                    }
                }
                return Unit
            }
            1 -> {
                val outcome: Result<Unit>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val config = second as TodayWatchPluginConfig
                        outcome = try {
                            val context: Context = PluginManager.getAppContext()
                            val json: Json = TodayWatchJson.json
                            val encoded = json.encodeToString(TodayWatchPluginConfig.serializer(), config)
                            receiver = null
                            label = 1
                            if (PluginPreferences.saveConfig(context, "today_watch", encoded, this) === COROUTINE_SUSPENDED) {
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
                // Same handling as the SponsorBlock save: failures are logged and swallowed, and
                // Unit is always returned.
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    val message = "Failed to persist today watch config\n" + CommonHelpers.stackTraceString(error)
                    Log.e("TodayWatchPlugin", "Failed to persist today watch config", error)
                    if (FeatureFlags.isEnabled("E")) {
                        Analytics2.log("E", "TodayWatchPlugin", message)
                    }
                }
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as CoroutineScope
                        // At most four history lookups run at once.
                        val semaphore = PermitSemaphore(4)
                        val items = first as List<HistoryData>
                        val repository = second as HistoryRepository
                        val list = items.map { data ->
                            Coroutines.async(scope, null, HistoryInfoFetcher(repository, data, semaphore, null), 3)
                        }
                        // receiver is cleared before awaiting, so the scope is not held while the
                        // block is suspended.
                        receiver = null
                        label = 1
                        // This block's result is whatever awaitAll returns for the started
                        // lookups. On resume it is passed through unchanged.
                        return Coroutines.awaitAll(list, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            3 -> {
                // Read before the label switch so every exit path can reset the flag. It stays
                // true only while the block runs and goes back to false on success, on an
                // immediate throw and on a failed resume.
                val active = (first as PlayerState).activeState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as ScopeConfig
                        active.value = true
                        try {
                            val block = second as Function2<Any?, Any?, Any?>
                            label = 1
                            if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            active.value = false
                            throw e
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        active.value = false
                        throw e
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                active.value = false
                return Unit
            }
            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val state = receiver as PlayerState
                        val source = state.dataSource
                        val scope = state.actionScope
                        val priority = first as HistoryEntry
                        // Builds a kind 3 block with no completion of its own. MutexRunBlock then
                        // runs it with the given priority.
                        val task = PluginCoroutineTask(state, second, null, 3)
                        label = 1
                        if (Coroutines.coroutineScope(MutexRunBlock(priority, source, task, scope, null), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val box = receiver as StateFlowBox
                        val runner = first as ActionRunner
                        val controller = second as PlaybackController
                        val action = BoundAction(box, 11, controller)
                        label = 1
                        if (runner.invoke(action, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as ScopeConfig
                        val controller = first as PlaybackController
                        // Assigned before the block runs, so the block already sees this scope
                        // config.
                        controller.scopeConfig = scope
                        val block = second as Function2<Any?, Any?, Any?>
                        val box = controller.stateFlowBox
                        label = 1
                        if (block.invoke(box, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val outer = receiver as PressTask
                        val pressScope = first as ProgressState
                        val position = (second as PointerChange).position
                        label = 1
                        // The new PressTask resumes this instance when it finishes. Label is
                        // already 1, so that resume goes to branch 1.
                        val task = PressTask(outer.first, outer.second, this)
                        task.pressScope = pressScope
                        task.position = position
                        if (task.invokeSuspend(Result.success(Unit)) === COROUTINE_SUSPENDED) {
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
                        val job = first as CancelledSignal
                        // The scope is stored in receiver so the resume at label 1 can read it
                        // back after join. The block then runs on the same scope.
                        receiver = scope
                        label = 1
                        if (job.join(this) === COROUTINE_SUSPENDED) {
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
                val block = second as Function2<Any?, Any?, Any?>
                // receiver is cleared before the block runs, so a suspended block holds no
                // reference to the scope here. Label 2 then only needs to finish.
                receiver = null
                label = 2
                if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            9 -> {
                result.getOrThrow()
                if (label > 0) {
                    // Ordinal 0 focuses first and ordinal 1 focuses second. Any other ordinal
                    // throws.
                    when ((receiver as PlaybackOptions).ordinal) {
                        0 -> FocusTarget.request(first as FocusTarget)
                        1 -> FocusTarget.request(second as FocusTarget)
                        else -> throw NoMatchingBranchException()
                    }
                }
                return Unit
            }
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as CoroutineScope
                        val effect = first as ResetTimerEffect
                        label = 1
                        effect.invoke(scope, second, this)
                        // Reports suspension whatever the effect returns.
                        return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            11 -> {
                // Source and context are read before the label switch, so both the start and the
                // resume can see them.
                val source = second as FlowSource
                val context = first as CoroutineContext
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as FlowEmitter
                        // An empty context collects in the current coroutine. Any other context
                        // goes through withContext first. Labels 1 and 2 only record which path
                        // suspended; both resume the same way.
                        if (context == EmptyCoroutineContext) {
                            val collector = ReadOnlyFlow(scope, 2)
                            label = 1
                            if (source.collect(collector, this) !== COROUTINE_SUSPENDED) {
                                return Unit
                            }
                        } else {
                            val task = FlowCollectorTask(source, scope, null, 2)
                            label = 2
                            if (Coroutines.withContext(context, task, this) !== COROUTINE_SUSPENDED) {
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
                val entries = first as ValueHolder
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Needs at least two back-stack entries. The seek target is the
                        // second-to-last entry, so with three entries it seeks toward index 1.
                        // With fewer than two, nothing happens and the block returns Unit.
                        if ((entries.value as List<*>).size > 1) {
                            val entry = (entries.value as List<*>)[(entries.value as List<*>).size - 2] as BackStackEntry
                            val transition = receiver as SeekableTransition
                            val fraction = (second as SnapshotState).floatValue
                            label = 1
                            if (transition.seekTo(fraction, entry, this) === COROUTINE_SUSPENDED) {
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
                val loading = first as ValueHolder
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        loading.value = true
                        try {
                            // refresh is given the application context rather than the receiver
                            // itself.
                            val applicationContext = (receiver as Context).applicationContext
                            label = 1
                            if (DiagnosticsUtils.refresh(applicationContext, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            loading.value = false
                            throw e
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        loading.value = false
                        throw e
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The counter is bumped only after refresh completes without error. loading is
                // reset on every exit, including a failure inside this increment.
                try {
                    val counter = second as ComposeState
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
                        // The holder must contain a String; any other value fails the cast before
                        // the save starts.
                        val value = (first as ValueHolder).value as String
                        label = 1
                        if (AppPreferenceStore.saveValue(context, value, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // The second holder is set to false only after the save completes. If the save
                    // throws, that value is left unchanged.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (second as ValueHolder).value = false
                return Unit
            }
        }
    }
}
