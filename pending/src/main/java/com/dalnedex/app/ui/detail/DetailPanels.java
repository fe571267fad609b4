package com.dalnedex.app.ui.detail;

import panels.DetailProgressLambda;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;

public abstract class DetailPanels {
    /**
     * This is one shared instance, supplied both by renderHeader and while progress is shown.
     */
    public static final ZeroFractionProvider zeroProvider = new ZeroFractionProvider();

    public static final void renderProgress(boolean showProgress, k3.f_2 progress, Function0 onProgressFinished, h1.g_2 content, Composer composer, int changed) {
        x0.g0 composerImpl = (x0.g0) composer;
        composerImpl.d0(809037186);
        // Bits 1 to 2 encode showProgress, bits 4 to 5 progress and bits 7 to 8
        // onProgressFinished. The caller's changed bits are ored in unmodified.
        int dirty = (composerImpl.g(showProgress) ? 4 : 2) | changed | (composerImpl.f(progress) ? 32 : 16) | (composerImpl.h(onProgressFinished) ? 256 : 128);
        // 0x493 masks bits 0, 1, 4, 7 and 10, and 1170 is 0x492. The test is false only when bit 0
        // is clear and the other four bits are all set.
        if (composerImpl.S(dirty & 1, (dirty & 0x493) != 1170)) {
            x0.u_2 local = w.e_2.a;
            w.c_2 delegateProvider = (w.c_2) composerImpl.j(local);
            k3.c_2 density = (k3.c_2) composerImpl.j(o2.o1_2.h);
            ConditionalDelegateFloat created = null;
            Number progressValue;
            // A null progress gives a null value, so no ConditionalDelegateFloat is created.
            if (progress != null) {
                progressValue = density.Z(progress.p);
            } else {
                progressValue = null;
            }
            // The non-short-circuit | makes both f calls run every time.
            boolean invalid = composerImpl.f(delegateProvider) | composerImpl.f(progressValue);
            Object value = composerImpl.P();
            // A new object is built only when an input changed or the stored value is Composer.Companion.getEmpty().
            // Otherwise the stored one is reused.
            if (invalid || value == Composer.Companion.getEmpty()) {
                if (progressValue != null) {
                    float floatValue = progressValue.floatValue();
                    created = new ConditionalDelegateFloat(delegateProvider, floatValue, onProgressFinished);
                }
                // Null is stored as well, so it is reused until an input changes.
                composerImpl.m0(created);
                value = created;
            }
            ConditionalDelegateFloat delegateFloat = (ConditionalDelegateFloat) value;
            // While progress is shown the zero provider wins; otherwise the remembered one, if any.
            if (showProgress) {
                delegateProvider = DetailPanels.zeroProvider;
            } else if (delegateFloat != null) {
                delegateProvider = delegateFloat;
            }
            x0.q_2.a(local.a(delegateProvider), content, composerImpl, 56);
        } else {
            composerImpl.V();
        }
        // This runs on both paths. The restart lambda captures the original changed, not dirty.
        x0.n1_2 updateScope = composerImpl.t();
        if (updateScope != null) {
            updateScope.d = new DetailProgressLambda(showProgress, progress, onProgressFinished, content, changed);
        }
    }

    public static final void renderHeader(h1.g_2 content, Composer composer, int changed) {
        x0.g0 composerImpl = (x0.g0) composer;
        composerImpl.d0(-1723499602);
        if (composerImpl.S(changed & 1, (changed & 3) != 2)) {
            // The zero provider is always supplied here, whatever the surrounding one is.
            x0.q_2.a(w.e_2.a.a(zeroProvider), content, composerImpl, 56);
        } else {
            composerImpl.V();
        }
        x0.n1_2 updateScope = composerImpl.t();
        if (updateScope != null) {
            updateScope.d = new DetailContentLambda(content, changed, 0);
        }
    }
}
