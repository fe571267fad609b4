package image.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.feed.ImageLoader;

import he.a1_2;
import he.d0_2;
import he.f1_2;
import he.m1_2;
import he.n0_2;

import app.imageload.ConnectionCloser;

import java.util.concurrent.CancellationException;

import target.ImageViewTarget;

import tasks.ViewTargetTask;

public final class ViewTargetRequestDelegate implements RequestLifecycleObserver {
    public final ImageLoader requestJob;
    public final DetailSection request;
    public final ImageViewTarget target;
    public final Lifecycle lifecycle;
    public final f1_2 job;

    public ViewTargetRequestDelegate(ImageLoader imageLoader, DetailSection detail, ImageViewTarget imageViewTarget, Lifecycle lifecycle, f1_2 job) {
        this.requestJob = imageLoader;
        this.request = detail;
        this.target = imageViewTarget;
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void onStart() {
        ImageViewTarget imageViewTarget = this.target;
        // An attached view keeps going; only a detached view reaches the takeover below.
        if (imageViewTarget.view.isAttachedToWindow()) {
            return;
        }
        // A detached view takes over the delegate slot, then the request is cancelled.
        ViewTarget viewTarget = ConnectionCloser.viewTarget(imageViewTarget.view);
        // The previous delegate is cleaned up through its own lifecycle, which may differ from
        // this one. Its target goes to j before the delegate itself.
        ViewTargetRequestDelegate current = viewTarget.delegate;
        if (current != null) {
            Lifecycle currentLifecycle = current.lifecycle;
            current.job.f(null);
            ImageViewTarget currentTarget = current.target;
            if (currentTarget != null) {
                currentLifecycle.j(currentTarget);
            }
            currentLifecycle.j(current);
        }
        viewTarget.delegate = this;
        // Thrown only after the slot update, so this delegate is recorded even though the request
        // stops here.
        throw new CancellationException("'ViewTarget.view' must be attached to a window.");
    }

    @Override
    public final void p(LifecycleOwner owner) {
        ViewTarget viewTarget = ConnectionCloser.viewTarget(this.target.view);
        // Locked so the job swap and the request clear happen together for this view.
        synchronized (viewTarget) {
            m1_2 jobHandle = viewTarget.job;
            if (jobHandle != null) {
                jobHandle.f(null);
            }
            a1_2 scope = a1_2.p;
            oe.e_2 dispatcher = n0_2.a;
            // The old handle gets f(null) before the new job is stored, so the slot holds only the
            // latest job.
            viewTarget.job = d0_2.u(scope, me.m_2.a.u, new ViewTargetTask(viewTarget, null, 3), 2);
            viewTarget.request = null;
        }
    }

    @Override
    public final void start() {
        this.lifecycle.a(this);
        ImageViewTarget imageViewTarget = this.target;
        if (imageViewTarget != null) {
            // The target goes to j and then to a, in that order, on every start.
            this.lifecycle.j(imageViewTarget);
            this.lifecycle.a(imageViewTarget);
        }
        ViewTarget viewTarget = ConnectionCloser.viewTarget(imageViewTarget.view);
        ViewTargetRequestDelegate current = viewTarget.delegate;
        if (current != null) {
            Lifecycle currentLifecycle = current.lifecycle;
            current.job.f(null);
            ImageViewTarget currentTarget = current.target;
            if (currentTarget != null) {
                currentLifecycle.j(currentTarget);
            }
            currentLifecycle.j(current);
        }
        // Same takeover as onStart, but start installs itself without throwing.
        viewTarget.delegate = this;
    }
}
