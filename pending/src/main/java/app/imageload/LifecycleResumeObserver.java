package app.imageload;

import androidx.lifecycle.f_2;
import androidx.lifecycle.u_2;

import core.Unit;

import coroutines.CancellableContinuation;

/**
 * Resumes the stored continuation with Unit whenever t is called. The source argument is ignored.
 */
public final class LifecycleResumeObserver implements f_2 {

    public final CancellableContinuation continuation;

    public LifecycleResumeObserver(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void t(u_2 source) {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
