package image.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

/**
 * Pairs a lifecycle with a job. start adds this observer to the lifecycle, and onStop removes it.
 */
public final class LifecycleDisposable implements RequestLifecycleObserver {
    public final Lifecycle lifecycle;
    public final Job job;

    public LifecycleDisposable(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.job.cancel(null);
    }

    @Override
    public final void start() {
        this.lifecycle.addObserver(this);
    }

    @Override
    public final void onStop() {
        // Overrides the empty onStop default from RequestLifecycleObserver.
        this.lifecycle.removeObserver(this);
    }
}
