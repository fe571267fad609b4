/*
 * Provides BringIntoViewSpec values to a block of composable content. renderProgress reads the
 * current spec and density and converts the progress Dp to pixels. It remembers a
 * ConditionalDelegateFloat built from the spec, that pixel value and the finish callback. It then
 * provides the zero spec, the remembered spec or the current spec. renderHeader always provides
 * the zero spec. Both methods open a restart group and, after closing it, register a restart
 * lambda that holds the same arguments.
 */
package com.dalnedex.app.ui.detail;

import panels.DetailProgressLambda;
import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class DetailPanels {
    /**
     * This single instance is shared by both methods. Its zero scroll distance keeps scrolling
     * containers that read it from moving to reveal a child.
     */
    public static final ZeroFractionProvider zeroProvider = new ZeroFractionProvider();

    public static final void renderProgress(boolean showProgress, Dp progress, Function0 onProgressFinished, ComposableLambdaImpl content, Composer composer, int changed) {
        Composer composerImpl = composer.startRestartGroup(809037186);
        // Each tracked parameter gets its own pair of bits: showProgress 4 or 2, progress 32 or
        // 16, and onProgressFinished 256 or 128. Bit 10 can only come from changed.
        int dirty = (composerImpl.changed(showProgress) ? 4 : 2) | changed | (composerImpl.changed(progress) ? 32 : 16) | (composerImpl.changedInstance(onProgressFinished) ? 256 : 128);
        // 0x493 keeps bits 0, 1, 4, 7 and 10, and 1170 is the same set without bit 0. With all
        // three inputs unchanged the checks give 2 | 16 | 128 = 146. If changed also supplies
        // 0x400 but not bit 0, the masked value is 1170 and the test is false.
        if (composerImpl.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            ProvidableCompositionLocal local = BringIntoViewSpec_androidKt.getLocalBringIntoViewSpec();
            BringIntoViewSpec delegateProvider = (BringIntoViewSpec) composerImpl.consume(local);
            Density density = (Density) composerImpl.consume(CompositionLocalsKt.getLocalDensity());
            ConditionalDelegateFloat created = null;
            Number progressValue;
            if (progress != null) {
                // Dp value times density gives pixels. For example, 8 dp at density 2.5 gives
                // 20.0.
                progressValue = progress.getValue() * density.getDensity();
            } else {
                progressValue = null;
            }
            // The non-short-circuit | makes both changed calls run every time.
            boolean invalid = composerImpl.changed(delegateProvider) | composerImpl.changed(progressValue);
            Object value = composerImpl.rememberedValue();
            // A new object is built only when an input changed or the stored value is Composer.Companion.getEmpty().
            // Otherwise the stored one is reused.
            if (invalid || value == Composer.Companion.getEmpty()) {
                if (progressValue != null) {
                    float floatValue = progressValue.floatValue();
                    created = new ConditionalDelegateFloat(delegateProvider, floatValue, onProgressFinished);
                }
                // A null progress stores null here. Later passes then see null rather than the
                // empty marker, so they rebuild only when an input changes.
                composerImpl.updateRememberedValue(created);
                value = created;
            }
            ConditionalDelegateFloat delegateFloat = (ConditionalDelegateFloat) value;
            // While progress is shown the zero provider wins; otherwise the remembered one, if any.
            if (showProgress) {
                delegateProvider = DetailPanels.zeroProvider;
            } else if (delegateFloat != null) {
                delegateProvider = delegateFloat;
            }
            CompositionLocalKt.CompositionLocalProvider(local.provides(delegateProvider), (Function2) content, composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
        if (updateScope != null) {
            // The lambda captures the original changed parameter, not dirty.
            updateScope.updateScope(new DetailProgressLambda(showProgress, progress, onProgressFinished, content, changed));
        }
    }

    public static final void renderHeader(ComposableLambdaImpl content, Composer composer, int changed) {
        Composer composerImpl = composer.startRestartGroup(-1723499602);
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            CompositionLocalKt.CompositionLocalProvider(BringIntoViewSpec_androidKt.getLocalBringIntoViewSpec().provides(zeroProvider), (Function2) content, composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
        if (updateScope != null) {
            // The trailing 0 selects DetailContentLambda's renderHeader branch. That branch sends
            // updateChangedFlags(7) rather than this captured changed.
            updateScope.updateScope(new DetailContentLambda(content, changed, 0));
        }
    }
}
