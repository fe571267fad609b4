/*
 * Resume frame for the suspending LivePlayerViewModel.openCandidate call. invokeSuspend stores the
 * resume value in result, flags label, and calls openCandidate again with this object as the
 * continuation. That call then reads result and label to carry on from where it suspended.
 */
package app.liveplayer;

import com.dalnedex.app.data.repository.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import live.LivePlayerViewModel;

public final class PlayerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LivePlayerViewModel controller;

    public PlayerContinuation(LivePlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.controller = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        Object s = LivePlayerViewModel.openCandidate(this.controller, 0L, 0, null, false, this);
        // The suspended marker is passed through unchanged; any other value is boxed before it is
        // returned.
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : ResultBoxing.box(s);
    }
}
