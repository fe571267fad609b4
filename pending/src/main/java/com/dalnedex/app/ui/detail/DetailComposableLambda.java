package com.dalnedex.app.ui.detail;

import app.flow.BlockRenderer;

/**
 * One class serves three composable calls. The constructor used fixes kind, and invoke switches on
 * it. The shared fields hold different types depending on kind.
 */
public final class DetailComposableLambda implements yd.e_2 {
    public final int kind;
    public final boolean $crossfade;
    public final yd.a_2 $onRetry;
    public final boolean $showRetry;
    public final String $target;
    public final int $$default;
    public final n1.p_2 $modifier;
    public final int $$changed;
    public final Object $imageLoader;
    public final Object $contentScale;

    /**
     * Kind 0. contentScale must be a Result and imageLoader an s1.y_2, because invoke casts them
     * back to exactly those types.
     */
    public DetailComposableLambda(String target, yd.a_2 onRetry, n1.p_2 modifier, boolean showRetry, boolean crossfade, Result contentScale, s1.y_2 imageLoader, int changed, int defaultMask) {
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
        // The incoming changed argument is unboxed but never used. The stored $$changed, with its
        // low bit set, is what gets forwarded.
        switch (this.kind) {
            case 0: {
                x0.k_2 c2 = (x0.k_2) composer;
                ((Number) changed).intValue();
                DetailUiKt.ClickableLabel(this.$target, this.$onRetry, (n1.p_2) this.$modifier, this.$showRetry, this.$crossfade, (Result) this.$contentScale, (s1.y_2) this.$imageLoader, c2, x0.q_2.J(this.$$changed | 1), this.$$default);
                break;
            }
            case 1: {
                x0.k_2 c2 = (x0.k_2) composer;
                ((Number) changed).intValue();
                LogCollectorState.ActionButton(this.$target, this.$onRetry, (n1.p_2) this.$modifier, this.$showRetry, this.$crossfade, (s1.y_2) this.$imageLoader, (yd.f_2) this.$contentScale, (x0.k_2) c2, (int) x0.q_2.J(this.$$changed | 1), this.$$default);
                break;
            }
            default: {
                x0.k_2 c2 = (x0.k_2) composer;
                ((Number) changed).intValue();
                BlockRenderer.Content(this.$target, (String) this.$contentScale, (String) this.$imageLoader, this.$showRetry, (n1.p_2) this.$modifier, this.$crossfade, this.$onRetry, (x0.k_2) c2, (int) x0.q_2.J(this.$$changed | 1), this.$$default);
                break;
            }
        }
        return kd.f0_2.a;
    }

    /**
     * Kind 2. contentScale and imageLoader hold strings here, and invoke passes them as the second
     * and third arguments of BlockRenderer.Content.
     */
    public DetailComposableLambda(String target, String contentScale, String imageLoader, boolean showRetry, n1.p_2 modifier, boolean crossfade, yd.a_2 onRetry, int changed, int defaultMask) {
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
     * Kind 1. configSaver is stored in $imageLoader and callback3 in $contentScale, and invoke
     * casts them back in that crossed order.
     */
    public DetailComposableLambda(String target, yd.a_2 onRetry, n1.p_2 modifier, boolean showRetry, boolean crossfade, s1.y_2 configSaver, yd.f_2 callback3, int changed, int defaultMask) {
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
