/*
 * Coroutine body that resets player UI state and then retries playback. It marks playback as
 * playing, sets both integer states to 0, clears the error and clears buffering. It then asks the
 * view model to retry from the captured position. create copies every captured field into a fresh
 * instance for each run, and invoke runs that body at once with Unit.
 */
package app.liveplayer;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import live.LivePlayerViewModel;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class PlayerResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerViewModel controller;
    /**
     * Passed unchanged to retryPlayback as the resume point.
     */
    public final long positionMs;
    public final MutableState isPlaying;
    public final MutableIntState playerMode;
    public final MutableState errorState;
    public final MutableIntState overlayMode;
    public final MutableState isBuffering;

    public PlayerResetCoroutine(LivePlayerViewModel playerViewModel, long positionMs, MutableState mutableState, MutableIntState mutableIntState, MutableState mutableState2, MutableIntState mutableIntState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.controller = playerViewModel;
        this.positionMs = positionMs;
        this.isPlaying = mutableState;
        this.playerMode = mutableIntState;
        this.errorState = mutableState2;
        this.overlayMode = mutableIntState2;
        this.isBuffering = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerResetCoroutine(this.controller, this.positionMs, this.isPlaying, this.playerMode, this.errorState, this.overlayMode, this.isBuffering, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((PlayerResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any state is written.
        ResultKt.throwOnFailure(obj);
        // All five states are written before retryPlayback runs. Any value the retry writes to
        // them during the call therefore replaces these reset values rather than being overwritten
        // by them.
        this.isPlaying.setValue(Boolean.TRUE);
        this.playerMode.setIntValue(0);
        this.errorState.setValue(null);
        this.overlayMode.setIntValue(0);
        this.isBuffering.setValue(Boolean.FALSE);
        this.controller.retryPlayback(this.positionMs);
        return Unit.INSTANCE;
    }
}
