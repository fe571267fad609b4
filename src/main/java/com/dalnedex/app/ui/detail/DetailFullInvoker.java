/*
 * Captures every argument of VideoInfoSectionKt.VideoInfoSection apart from the composer and
 * flags, and passes them back unchanged on each invoke. The flags come from updateChangedFlags(1)
 * and are followed by two zeros. The Integer given to invoke is unboxed but not used.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import coil.request.ImageRequest;
import com.dalnedex.app.data.model.response.ViewInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Redraws VideoInfoSection. Six callbacks share Function0 and others share Function1 or Function3, so
 * fields must follow that method's parameter order exactly; a swap compiles but wires the wrong
 * action. The changed argument is not stored.
 */
public final class DetailFullInvoker implements Function2 {
    public final ViewInfo viewInfo;
    /**
     * primaryState and secondaryState are both ImageRequest and are passed second and third.
     * Swapping them compiles without error.
     */
    public final ImageRequest primaryState;
    public final ImageRequest secondaryState;
    /**
     * selectedIndex is a boxed Integer, so a null is stored and passed on as is; nothing here
     * checks it.
     */
    public final Integer selectedIndex;
    public final boolean liked;
    /**
     * liked, coined and favourited are followed by coinCount, then expanded and loading. These
     * five booleans share a type, so a reordering among them compiles.
     */
    public final boolean coined;
    public final boolean favourited;
    public final int coinCount;
    public final boolean expanded;
    public final boolean loading;
    public final FocusRequester focusRequester;
    public final Function1 onIndexSelected;
    /**
     * onBack sits between onIndexSelected and onItemSelected, which are both Function1. Exchanging
     * those two compiles but swaps their actions.
     */
    public final Function0 onBack;
    public final Function1 onItemSelected;
    public final Function3 onPrimaryAction;
    public final Function3 onSecondaryAction;
    /**
     * onLike, onCoin, onFavourite, onShare and onRetry are all Function0 and must keep this order,
     * which is the order VideoInfoSection receives them in invoke.
     */
    public final Function0 onLike;
    public final Function0 onCoin;
    public final Function0 onFavourite;
    public final Function0 onShare;
    public final Function0 onRetry;

    public DetailFullInvoker(ViewInfo viewInfo, ImageRequest primaryState, ImageRequest secondaryState, Integer selectedIndex, boolean liked, boolean coined, boolean favourited, int coinCount, boolean expanded,
            boolean loading, FocusRequester focusRequester, Function1 onIndexSelected, Function0 onBack, Function1 onItemSelected, Function3 onPrimaryAction, Function3 onSecondaryAction, Function0 onLike, Function0 onCoin,
            Function0 onFavourite, Function0 onShare, Function0 onRetry, int changed) {
        this.viewInfo = viewInfo;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.selectedIndex = selectedIndex;
        this.liked = liked;
        this.coined = coined;
        this.favourited = favourited;
        this.coinCount = coinCount;
        this.expanded = expanded;
        this.loading = loading;
        this.focusRequester = focusRequester;
        this.onIndexSelected = onIndexSelected;
        this.onBack = onBack;
        this.onItemSelected = onItemSelected;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.onLike = onLike;
        this.onCoin = onCoin;
        this.onFavourite = onFavourite;
        this.onShare = onShare;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The argument list mirrors the constructor's parameter order one to one, followed by the
        // composer, the flags and the two trailing zeros.
        VideoInfoSectionKt.VideoInfoSection(viewInfo, primaryState, secondaryState, selectedIndex, liked, coined, favourited, coinCount, expanded, loading, focusRequester, onIndexSelected, onBack, onItemSelected, onPrimaryAction, onSecondaryAction, onLike, onCoin, onFavourite, onShare, onRetry, composer, flags, 0, 0);
        return Unit.INSTANCE;
    }
}
