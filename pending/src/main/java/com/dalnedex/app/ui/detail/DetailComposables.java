package com.dalnedex.app.ui.detail;

public abstract class DetailComposables {
    public static final h1.g_2 emptyContent;
    public static final h1.g_2 bannerContent = new h1.g_2(DetailBarLambda.bannerIcon, false, 1547983922);
    public static final h1.g_2 headerContent = new h1.g_2(DetailBarLambda.headerIcon, false, -1811890832);
    public static final h1.g_2 footerContent = new h1.g_2(DetailBarLambda.playBadge, false, 199586345);

    static {
        // emptyContent is assigned in the static block, after the other three fields have been
        // initialised.
        emptyContent = new h1.g_2(DetailBarLambda.emptyIcon, false, 1410954794);
    }
}
