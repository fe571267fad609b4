package com.dalnedex.app.ui.detail;

import app.account.ui.SurfaceRenderer;
import app.ui.compose.DanmakuSettingsPanelKt;
import app.network2.AdFilterStore;
import network.MediaSource;
import network.PublisherStore;
import network.SearchHistory;
import app.network2.SponsorConfigWrapper;
import app.network2.TodayWatchPlugin;

public final class DetailDispatchLambda implements yd.e_2 {
    public final int variant;
    /**
     * The types of subject and argument depend on variant. Invoke casts without checking, so the
     * variant given must match the objects passed.
     */
    public final Object subject;
    public final boolean flag;
    public final Object argument;

    /**
     * The int i is not kept, and variant alone picks the branch.
     */
    public DetailDispatchLambda(Object subject, boolean flag, Object argument, int i, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * Variant 7 swaps the slots, putting the modifier in argument and the focus requester in
     * subject.
     */
    public DetailDispatchLambda(n1.p_2 modifier, boolean flag, s1.y_2 focusRequester, int i) {
        this.variant = 7;
        this.argument = modifier;
        this.flag = flag;
        this.subject = focusRequester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                PlayerViewModel.bindSortMode((CommentSortMode) this.subject, this.flag, (n1.p_2) this.argument, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            // Variants 1 to 6 share one shape: a store or source in subject and a yd.a_2 callback
            // in argument.
            case 1:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderAdFilter((AdFilterStore) this.subject, this.flag, (yd.a_2) this.argument, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            case 2:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderPublisher((PublisherStore) this.subject, this.flag, (yd.a_2) this.argument, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            case 3:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderSearchHistory((SearchHistory) this.subject, this.flag, (yd.a_2) this.argument, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            case 4:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderSponsor((SponsorConfigWrapper) this.subject, this.flag, (yd.a_2) this.argument, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            case 5:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderTodayWatch((TodayWatchPlugin) this.subject, this.flag, (yd.a_2) this.argument, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            case 6:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderMedia((MediaSource) this.subject, this.flag, (yd.a_2) this.argument, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            // Any variant outside 0 to 6 lands here and expects the second constructor's layout.
            // The fixed 49 replaces the incoming int.
            default:
                ((Integer) obj2).intValue();
                DanmakuSettingsPanelKt.renderDanmakuSwitch((n1.p_2) this.argument, this.flag, (s1.y_2) this.subject, (x0.k_2) obj, x0.q_2.J(49));
                return kd.f0_2.a;
        }
    }
}
