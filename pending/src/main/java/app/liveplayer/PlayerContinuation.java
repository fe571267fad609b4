package app.liveplayer;

import kd.Result;
import qd.CoroutineSingletons;
import rd.ContinuationImpl;

public final class PlayerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlayerViewModel controller;

    public PlayerContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.controller = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        Object s = PlayerViewModel.openCandidate(this.controller, 0L, 0, null, false, this);
        // A suspended marker passes through unchanged. Any other value is wrapped in Result so the
        // caller resumes with a completed outcome.
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : new Result(s);
    }
}
