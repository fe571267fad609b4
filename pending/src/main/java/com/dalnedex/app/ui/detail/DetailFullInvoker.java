package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ViewInfo;

/**
 * Redraws VideoInfoSection. Six callbacks share yd.a_2 and others share yd.c_2 or yd.f_2, so
 * fields must follow that method's parameter order exactly; a swap compiles but wires the wrong
 * action. The changed argument is not stored.
 */
public final class DetailFullInvoker implements yd.e_2 {
    public final ViewInfo viewInfo;
    public final m9.j_2 primaryState;
    public final m9.j_2 secondaryState;
    public final Integer selectedIndex;
    public final boolean liked;
    public final boolean coined;
    public final boolean favourited;
    public final int coinCount;
    public final boolean expanded;
    public final boolean loading;
    public final s1.y_2 focusRequester;
    public final yd.c_2 onIndexSelected;
    public final yd.a_2 onBack;
    public final yd.c_2 onItemSelected;
    public final yd.f_2 onPrimaryAction;
    public final yd.f_2 onSecondaryAction;
    public final yd.a_2 onLike;
    public final yd.a_2 onCoin;
    public final yd.a_2 onFavourite;
    public final yd.a_2 onShare;
    public final yd.a_2 onRetry;

    public DetailFullInvoker(ViewInfo viewInfo, m9.j_2 primaryState, m9.j_2 secondaryState, Integer selectedIndex, boolean liked, boolean coined, boolean favourited, int coinCount, boolean expanded,
            boolean loading, s1.y_2 focusRequester, yd.c_2 onIndexSelected, yd.a_2 onBack, yd.c_2 onItemSelected, yd.f_2 onPrimaryAction, yd.f_2 onSecondaryAction, yd.a_2 onLike, yd.a_2 onCoin,
            yd.a_2 onFavourite, yd.a_2 onShare, yd.a_2 onRetry, int changed) {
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
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        // The flags are fixed at J(1) regardless of the constructor's changed value.
        int flags = x0.q_2.J(1);
        DetailScreenComponents.VideoInfoSection(viewInfo, primaryState, secondaryState, selectedIndex, liked, coined, favourited, coinCount, expanded, loading, focusRequester, onIndexSelected, onBack, onItemSelected, onPrimaryAction, onSecondaryAction, onLike, onCoin, onFavourite, onShare, onRetry, composer, flags);
        return kd.f0_2.a;
    }
}
