package app.imageload;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes the stored continuation with Unit whenever onStart is called. The source argument is ignored.
 */
public final class LifecycleResumeObserver implements DefaultLifecycleObserver {

    public final CancellableContinuation continuation;

    public LifecycleResumeObserver(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onStart(LifecycleOwner source) {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
