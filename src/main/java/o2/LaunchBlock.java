/*
 * A coroutine state machine in which label records progress: 0 before the delay and 1 after
 * resuming from it. Each invoke builds a fresh copy through create, so every launch starts at
 * label 0, and the runner is called exactly once, when the delay has ended or was skipped.
 */
package o2;

import app.startup3.AppStartupTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * The coroutine StartupTaskRunner launches for a task that is not run inline: it waits the task's delayMs, then hands
 * the task to the runner.
 */
public final class LaunchBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Any value other than 0 or 1 makes invokeSuspend throw.
     */
    public int label;
    public final AppStartupTask task;
    public final Function1 runner;

    public LaunchBlock(AppStartupTask task, Function1 runner, Continuation continuation) {
        // The arity 2 matches Function2's scope and continuation parameters.
        super(2, continuation);
        this.task = task;
        this.runner = runner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchBlock(this.task, this.runner, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((LaunchBlock) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                long delayMs = this.task.getDelayMs();
                // A task without a delay goes to the runner at once.
                if (delayMs > 0L) {
                    // This is set before delaying so that resuming enters case 1 instead of
                    // repeating the delay.
                    this.label = 1;
                    // If the delay completes without suspending, control falls through to the
                    // runner directly.
                    if (DelayKt.delay(delayMs, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                break;
            case 1:
                // This rethrows a failed delay, such as a cancellation, so the runner is skipped.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        this.runner.invoke(this.task);
        return Unit.INSTANCE;
    }
}
