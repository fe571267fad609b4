/*
 * Runs one of eight composables with stored inputs, chosen by variant, so that a call can be
 * repeated with a new Composer. For variants 0 to 6, subject, flag and argument are passed in that
 * order, each with updateChangedFlags(1). The four-argument constructor fixes variant 7, whose
 * branch swaps the slots. There, argument goes first as the Modifier and subject goes third as the
 * FocusRequester, with updateChangedFlags(49).
 */
package com.dalnedex.app.ui.detail;

import app.account.ui.SurfaceRenderer;
import app.ui.compose.DanmakuSettingsPanelKt;
import app.network2.AdFilterStore;
import network.MediaSource;
import network.PublisherStore;
import network.SearchHistory;
import app.network2.SponsorConfigWrapper;
import app.network2.TodayWatchPlugin;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.focus.FocusRequester;

public final class DetailDispatchLambda implements Function2 {
    public final int variant;
    public final Object subject;
    public final boolean flag;
    public final Object argument;

    /**
     * The variant comes from the last parameter, and the int before it is not stored. No check
     * ties subject and argument to the casts of the chosen branch, so a mismatch only appears as a
     * ClassCastException inside invoke.
     */
    public DetailDispatchLambda(Object subject, boolean flag, Object argument, int i, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * The Modifier goes into argument and the FocusRequester into subject, which matches what the
     * default branch casts them back to.
     */
    public DetailDispatchLambda(Modifier modifier, boolean flag, FocusRequester focusRequester, int i) {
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
                PlayerViewModel.bindSortMode((CommentSortMode) this.subject, this.flag, (Modifier) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Variants 1 to 6 share one shape: a store or source in subject and a Function0 callback
            // in argument.
            case 1:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderAdFilter((AdFilterStore) this.subject, this.flag, (Function0) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderPublisher((PublisherStore) this.subject, this.flag, (Function0) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderSearchHistory((SearchHistory) this.subject, this.flag, (Function0) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderSponsor((SponsorConfigWrapper) this.subject, this.flag, (Function0) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderTodayWatch((TodayWatchPlugin) this.subject, this.flag, (Function0) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) obj2).intValue();
                SurfaceRenderer.renderMedia((MediaSource) this.subject, this.flag, (Function0) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Every variant outside 0 to 6 reaches this branch. A first-constructor instance with
            // such a variant must therefore hold a Modifier in argument and a FocusRequester in
            // subject.
            default:
                ((Integer) obj2).intValue();
                DanmakuSettingsPanelKt.renderDanmakuSwitch((Modifier) this.argument, this.flag, (FocusRequester) this.subject, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
        }
    }
}
