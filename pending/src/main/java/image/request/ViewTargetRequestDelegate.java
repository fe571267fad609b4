/*
 * Ties one image request for an ImageViewTarget to a Lifecycle and a Job, and keeps the view's
 * ViewTarget pointing at the latest delegate. start registers this object and its target as
 * observers, cancels and unregisters whatever delegate the ViewTarget held, then installs itself.
 * onStart does the same replacement only when the view is detached from its window, and then
 * throws CancellationException. onDestroy, under a lock on the ViewTarget, cancels its stored job,
 * launches a ViewTargetTask on the main immediate dispatcher and clears its request.
 */
package image.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.feed.ImageLoader;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import app.imageload.ConnectionCloser;

import java.util.concurrent.CancellationException;

import target.ImageViewTarget;

import tasks.ViewTargetTask;

public final class ViewTargetRequestDelegate implements RequestLifecycleObserver {
    public final ImageLoader requestJob;
    public final DetailSection request;
    public final ImageViewTarget target;
    public final Lifecycle lifecycle;
    /**
     * The request's job; a later delegate for the same view cancels it when it takes the slot.
     */
    public final Job job;

    public ViewTargetRequestDelegate(ImageLoader imageLoader, DetailSection detail, ImageViewTarget imageViewTarget, Lifecycle lifecycle, Job job) {
        this.requestJob = imageLoader;
        this.request = detail;
        this.target = imageViewTarget;
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void onStart() {
        ImageViewTarget imageViewTarget = this.target;
        // An attached view needs nothing done here.
        if (imageViewTarget.view.isAttachedToWindow()) {
            return;
        }
        // A detached view takes over the delegate slot, then the request is cancelled.
        ViewTarget viewTarget = ConnectionCloser.viewTarget(imageViewTarget.view);
        // The previous delegate is cleaned up through its own lifecycle, which may differ from
        // this one. Its target is removed before the delegate itself.
        ViewTargetRequestDelegate current = viewTarget.delegate;
        if (current != null) {
            Lifecycle currentLifecycle = current.lifecycle;
            current.job.cancel((CancellationException) null);
            ImageViewTarget currentTarget = current.target;
            if (currentTarget != null) {
                currentLifecycle.removeObserver(currentTarget);
            }
            currentLifecycle.removeObserver(current);
        }
        viewTarget.delegate = this;
        // The throw comes after the slot is taken, so this delegate stays installed while the
        // caller sees a cancellation.
        throw new CancellationException("'ViewTarget.view' must be attached to a window.");
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        ViewTarget viewTarget = ConnectionCloser.viewTarget(this.target.view);
        // The lock keeps the cancel and the replacement of viewTarget.job together, so concurrent
        // calls on one ViewTarget cannot interleave them.
        synchronized (viewTarget) {
            Job jobHandle = viewTarget.job;
            if (jobHandle != null) {
                jobHandle.cancel((CancellationException) null);
            }
            GlobalScope scope = GlobalScope.INSTANCE;
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // The old handle is cancelled before the new job is stored, so the slot holds only the
            // latest job.
            viewTarget.job = BuildersKt.launch(scope, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, new ViewTargetTask(viewTarget, null, 3));
            viewTarget.request = null;
        }
    }

    @Override
    public final void start() {
        this.lifecycle.addObserver(this);
        ImageViewTarget imageViewTarget = this.target;
        if (imageViewTarget != null) {
            // The target is removed and then added again, in that order, on every start.
            this.lifecycle.removeObserver(imageViewTarget);
            this.lifecycle.addObserver(imageViewTarget);
        }
        ViewTarget viewTarget = ConnectionCloser.viewTarget(imageViewTarget.view);
        // The old job is cancelled before its target and the old delegate itself are removed from
        // the old delegate's own lifecycle; only then does this delegate take the slot.
        ViewTargetRequestDelegate current = viewTarget.delegate;
        if (current != null) {
            Lifecycle currentLifecycle = current.lifecycle;
            current.job.cancel((CancellationException) null);
            ImageViewTarget currentTarget = current.target;
            if (currentTarget != null) {
                currentLifecycle.removeObserver(currentTarget);
            }
            currentLifecycle.removeObserver(current);
        }
        viewTarget.delegate = this;
    }
}
