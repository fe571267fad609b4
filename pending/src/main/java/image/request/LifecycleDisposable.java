package image.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import he.f1_2;

/**
 * Pairs a lifecycle with a job. start passes this observer to the lifecycle's a, and onStop passes
 * it to j.
 */
public final class LifecycleDisposable implements RequestLifecycleObserver {
    public final Lifecycle lifecycle;
    public final f1_2 job;

    public LifecycleDisposable(Lifecycle lifecycle, f1_2 job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void p(LifecycleOwner owner) {
        this.job.f(null);
    }

    @Override
    public final void start() {
        this.lifecycle.a(this);
    }

    @Override
    public final void onStop() {
        // Overrides the empty onStop default from RequestLifecycleObserver.
        this.lifecycle.j(this);
    }
}
