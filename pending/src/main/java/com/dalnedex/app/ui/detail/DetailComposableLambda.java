/*
 * Packs the arguments of one of three composables so they can be replayed later as a lambda taking
 * a Composer and a changed mask; which constructor ran sets kind. The kinds share fields under
 * different types: $contentScale and $imageLoader hold a Result and a FocusRequester for kind 0, a
 * Function3 and a FocusRequester for kind 1, and two Strings for kind 2. invoke casts them back
 * and forwards the stored changed and default masks to the chosen composable.
 */
package com.dalnedex.app.ui.detail;

import app.flow.BlockRenderer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.focus.FocusRequester;

public final class DetailComposableLambda implements Function2 {
    public final int kind;
    public final boolean $crossfade;
    public final Function0 $onRetry;
    public final boolean $showRetry;
    public final String $target;
    public final int $$default;
    public final Modifier $modifier;
    /**
     * $$changed is the caller's changed mask, kept so invoke can pass it on; $$default is the mask
     * of parameters left at their defaults, which is passed through unchanged.
     */
    public final int $$changed;
    public final Object $imageLoader;
    public final Object $contentScale;

    /**
     * Kind 0. contentScale must be a Result and imageLoader an FocusRequester, because invoke casts them
     * back to exactly those types.
     */
    public DetailComposableLambda(String target, Function0 onRetry, Modifier modifier, boolean showRetry, boolean crossfade, Result contentScale, FocusRequester imageLoader, int changed, int defaultMask) {
        this.kind = 0;
        this.$target = target;
        this.$onRetry = onRetry;
        this.$modifier = modifier;
        this.$showRetry = showRetry;
        this.$crossfade = crossfade;
        this.$contentScale = contentScale;
        this.$imageLoader = imageLoader;
        this.$$changed = changed;
        this.$$default = defaultMask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer c2 = (Composer) composer;
                ((Number) changed).intValue();
                // ORing 1 into the stored mask sets the force bit before updateChangedFlags, so a
                // stored mask of 6 becomes 7 and the call recomposes even when its arguments
                // compare equal.
                DetailUiKt.ClickableLabel(this.$target, this.$onRetry, (Modifier) this.$modifier, this.$showRetry, this.$crossfade, (Result) this.$contentScale, (FocusRequester) this.$imageLoader, c2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
            }
            case 1: {
                Composer c2 = (Composer) composer;
                ((Number) changed).intValue();
                // $imageLoader is cast to FocusRequester and $contentScale to Function3, matching
                // what the kind-1 constructor stored.
                LogCollectorState.ActionButton(this.$target, this.$onRetry, (Modifier) this.$modifier, this.$showRetry, this.$crossfade, (FocusRequester) this.$imageLoader, (Function3) this.$contentScale, (Composer) c2, (int) RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
            }
            default: {
                Composer c2 = (Composer) composer;
                ((Number) changed).intValue();
                // The arguments go out in a different order from the field names: the two Strings
                // in $contentScale and $imageLoader come second and third, and $onRetry comes
                // last.
                BlockRenderer.Content(this.$target, (String) this.$contentScale, (String) this.$imageLoader, this.$showRetry, (Modifier) this.$modifier, this.$crossfade, this.$onRetry, (Composer) c2, (int) RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets kind 2 and takes its arguments in the same order as BlockRenderer.Content.
     */
    public DetailComposableLambda(String target, String contentScale, String imageLoader, boolean showRetry, Modifier modifier, boolean crossfade, Function0 onRetry, int changed, int defaultMask) {
        this.kind = 2;
        this.$target = target;
        this.$contentScale = contentScale;
        this.$imageLoader = imageLoader;
        this.$showRetry = showRetry;
        this.$modifier = modifier;
        this.$crossfade = crossfade;
        this.$onRetry = onRetry;
        this.$$changed = changed;
        this.$$default = defaultMask;
    }

    /**
     * Sets kind 1, storing configSaver in $imageLoader and callback3 in $contentScale.
     */
    public DetailComposableLambda(String target, Function0 onRetry, Modifier modifier, boolean showRetry, boolean crossfade, FocusRequester configSaver, Function3 callback3, int changed, int defaultMask) {
        this.kind = 1;
        this.$target = target;
        this.$onRetry = onRetry;
        this.$modifier = modifier;
        this.$showRetry = showRetry;
        this.$crossfade = crossfade;
        this.$imageLoader = configSaver;
        this.$contentScale = callback3;
        this.$$changed = changed;
        this.$$default = defaultMask;
    }
}
