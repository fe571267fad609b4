/*
 * Wraps the four shared DetailBarLambda instances as ComposableLambdaImpl objects, each with its
 * own fixed key and false as the second argument. Other code can then use them as composable
 * lambdas.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DetailComposables {
    public static final ComposableLambdaImpl emptyContent;
    public static final ComposableLambdaImpl bannerContent = new ComposableLambdaImpl(1547983922, false, DetailBarLambda.bannerIcon);
    public static final ComposableLambdaImpl headerContent = new ComposableLambdaImpl(-1811890832, false, DetailBarLambda.headerIcon);
    public static final ComposableLambdaImpl footerContent = new ComposableLambdaImpl(199586345, false, DetailBarLambda.playBadge);

    static {
        // Static fields initialise in source order, so this one is set after the three inline
        // fields. None of them reads another.
        emptyContent = new ComposableLambdaImpl(1410954794, false, DetailBarLambda.emptyIcon);
    }
}
