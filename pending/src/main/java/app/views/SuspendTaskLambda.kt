/*
 * Runs one of four suspendable bodies chosen by kind, each a hand-written coroutine state machine
 * over the captured object. Kind 0 walks a View and then its children through a FlowCollector.
 * Kind 1 handles one pointer change and then one more for a Function1 callback. Kind 2 reports a
 * Boolean for each observed event, and any other kind tracks a pressed pointer into a
 * ViewPosition. invoke builds a fresh instance through create, which stores the first argument in
 * value, and then starts invokeSuspend. Between suspensions, state records where to resume and
 * value keeps the receiver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.views

import android.view.View
import android.view.ViewGroup
import sslsocket.ResultUtils
import de.FlowCollector
import de.FlowWrapper
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as CoroutineOwner
import androidx.compose.ui.input.pointer.PointerInputChange as DrawScope
import androidx.compose.ui.input.pointer.PointerEventPass as LifecycleState
import androidx.compose.ui.input.pointer.PointerEvent as ResultWrapper
import app.editor.ui.BooleanConsumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import l5.FlowUtils
import rd.SuspendLambdaBase
import app.startup2.BooleanUtils
import androidx.compose.ui.geometry.Offset as DurationValue
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect as ViewPosition
import animation.GestureUtils
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * captured is cast on each run to the type the chosen kind expects (View, Function1,
 * BooleanConsumer or ViewPosition), so a mismatched pair fails with ClassCastException at the
 * first step.
 */
class SuspendTaskLambda(
    private val captured: Any?,
    completion: Continuation<Unit?>?,
    private val kind: Int,
) : SuspendLambdaBase(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the first step, then 1 or 2 after a suspension; any other value
     * reaches the IllegalStateException branch.
     */
    private var state: Int = 0
    /**
     * Holds the receiver given to invoke (a FlowCollector or CoroutineOwner) across suspensions;
     * it is set to null once a body no longer needs it.
     */
    private var value: Any? = null

    /**
     * Builds a new instance with the same captured object and kind, so each start begins at state
     * 0 with its own value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit?> {
        val lambda = SuspendTaskLambda(
            captured = captured,
            completion = completion as Continuation<Unit?>,
            kind = kind
        )
        lambda.value = value
        return lambda
    }

    /**
     * Starts the body at once with Unit as the result. For kind 2 the caller always gets
     * COROUTINE_SUSPENDED, which matches that body, whose loop only leaves by suspending or
     * throwing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Unit).let {
            if (kind != 2) it else COROUTINE_SUSPENDED
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            // Yields the view itself, then everything below it when it is a group
            0 -> {
                val view = captured as View
                when (state) {
                    0 -> {
                        // A resume carrying a failure result throws here instead of running the
                        // step; every branch below checks this first.
                        ResultUtils.throwOnFailure(result)
                        val flow = value as FlowCollector
                        value = flow
                        // state is set before collect, so when the collector resumes this
                        // continuation the body continues at the children step.
                        state = 1
                        flow.collect(view, this)
                        COROUTINE_SUSPENDED
                    }
                    1 -> {
                        val flow = value as FlowCollector
                        ResultUtils.throwOnFailure(result)
                        // A plain View has no children, so the body ends after the view itself.
                        if (view is ViewGroup) {
                            value = null
                            state = 2
                            // Children are walked lazily through ElementIterator kind 0; an empty
                            // group, for example childCount 0, returns Unit without handing
                            // anything to the collector.
                            val flowValue = FlowWrapper(ElementIterator(0, view))
                            val next = if (!flowValue.iterator.hasNext()) {
                                Unit
                            } else {
                                // The wrapper is parked on the collector with phase 2 and this
                                // continuation, and the body suspends until the collector resumes
                                // it into state 2.
                                flow.pending = flowValue
                                flow.phase = 2
                                flow.continuation = this
                                COROUTINE_SUSPENDED
                            }
                            if (next != COROUTINE_SUSPENDED) {
                                Unit
                            } else {
                                COROUTINE_SUSPENDED
                            }
                        } else {
                            Unit
                        }
                    }
                    // Reached after the children have been handed off; only a failure result is
                    // checked before finishing.
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            1 -> {
                // The callback receives the position of the first change, and then the body waits
                // for one more change.
                val view = captured as Function1<Any?, Any?>
                var owner: CoroutineOwner
                var current: Any? = result
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        owner = value as CoroutineOwner
                        value = owner
                        state = 1
                        // If awaitFrame returns a value at once, the body falls through with it;
                        // otherwise the value arrives as result on resume in state 1.
                        current = FlowUtils.awaitFrame(owner, this)
                        if (current == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> {
                        owner = value as CoroutineOwner
                        ResultUtils.throwOnFailure(result)
                    }

                    // Resume after GestureUtils.main suspended: the change it delivered, if any,
                    // is consumed and the body ends.
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        (result as DrawScope?)?.consume()
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val drawScope = current as DrawScope
                // The change is consumed before the callback runs, so the callback sees an already
                // consumed change.
                drawScope.consume()
                view.invoke(drawScope.position)
                value = null
                state = 2
                // value is cleared first because the last step needs no receiver once it resumes.
                val released = GestureUtils.main(owner, LifecycleState.Main, this)
                if (released == COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    (released as DrawScope?)?.consume()
                    Unit
                }
            }
            2 -> {
                var owner: CoroutineOwner
                val view = captured as BooleanConsumer
                var current: Any? = result
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        owner = value as CoroutineOwner
                        value = owner
                        state = 1
                        // A result returned without suspending goes straight into the loop below,
                        // so several ready events can be handled in one run.
                        current = owner.observe(LifecycleState.Initial, this)
                        if (current == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> {
                        owner = value as CoroutineOwner
                        ResultUtils.throwOnFailure(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Keeps reporting every event until the caller suspends
                do {
                    val resultWrapper = current as ResultWrapper
                    // The consumer gets the negation of BooleanUtils.isDone, so a done event
                    // reports false.
                    view.invoke(!BooleanUtils.isDone(resultWrapper))
                    // value and state are restored each turn, so a later resume lands in state 1
                    // with the owner at hand.
                    value = owner
                    state = 1
                    current = owner.observe(LifecycleState.Initial, this)
                } while (current != COROUTINE_SUSPENDED)
                COROUTINE_SUSPENDED
            }
            else -> {
                var owner: CoroutineOwner
                // The id and time of this ViewPosition hold the tracked pointer's id and position;
                // id -1 marks that no pointer is tracked.
                val view = captured as ViewPosition
                var current: Any? = result
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        owner = value as CoroutineOwner
                        value = owner
                        state = 1
                        // The first change comes from GestureUtils.fetch with argument 2; its id
                        // and position seed the tracking.
                        current = GestureUtils.fetch(owner, this, 2)
                        if (current == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> {
                        owner = value as CoroutineOwner
                        ResultUtils.throwOnFailure(result)
                    }

                    // Resume from an observe call in the loop; the result goes directly to the
                    // loop below.
                    2 -> {
                        owner = value as CoroutineOwner
                        ResultUtils.throwOnFailure(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Still at state 1 here: the first result has not been recorded yet
                if (state != 2) {
                    val updateDrawScope = current as DrawScope
                    view.id = updateDrawScope.id
                    view.time = updateDrawScope.position
                    value = owner
                    state = 2
                    current = owner.observe(LifecycleState.Main, this)
                    if (current == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                do {
                    val resultWrapper = current as ResultWrapper
                    // Only pressed changes count toward tracking.
                    val iterator = (resultWrapper.changes as List<DrawScope>).asSequence().filter {
                        it.pressed
                    }.toList()
                    // Prefers the change with the tracked id and falls back to the first pressed
                    // one: with tracked id 5 and pressed ids [3, 5] it keeps 5; with only [3] it
                    // switches to 3.
                    val position = iterator.find { drawScope ->
                        drawScope.id == view.id
                    } ?: iterator.firstOrNull()
                    if (position != null) {
                        view.id = position.id
                        view.time = position.position
                    }

                    // When nothing is pressed, the tracking is cleared to -1 and the body ends.
                    if (iterator.isEmpty()) {
                        view.id = -1L
                        return Unit
                    }
                    value = owner
                    state = 2
                    current = owner.observe(LifecycleState.Main, this)
                } while (current != COROUTINE_SUSPENDED)
                COROUTINE_SUSPENDED
            }
        }
    }
}
