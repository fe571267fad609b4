package com.dalnedex.app.ui.detail;

import android.content.Context;
import android.view.View;

import x0.k2_2;

/**
 * Three-argument form: the first argument is the visibility flag, passed through with the composer
 * and changed value to DetailContent.
 */
public final class DetailComposeInvoker implements yd.f_2 {
    public final k2_2 primaryState;
    public final boolean enabled;
    public final View view;
    public final s1.y_2 focusRequester;
    public final Long targetId;
    public final yd.c_2 onSelect;
    public final k3.c_2 density;
    public final k2_2 secondaryState;
    public final Context context;
    public final yd.f_2 onPrimaryAction;
    public final yd.f_2 onSecondaryAction;
    public final DetailViewModel viewModel;
    public final yd.c_2 onPrimaryChange;
    public final yd.c_2 onSecondaryChange;
    public final s1.y_2 primaryFocusRequester;
    public final s1.y_2 secondaryFocusRequester;

    /**
     * The states are typed x0.w0 here but kept as k2_2.
     */
    public DetailComposeInvoker(x0.w0 primaryState, boolean enabled, View view, s1.y_2 focusRequester, Long targetId, yd.c_2 onSelect, k3.c_2 density, x0.w0 secondaryState, Context context, yd.f_2 onPrimaryAction,
            yd.f_2 onSecondaryAction, DetailViewModel viewModel, yd.c_2 onPrimaryChange, yd.c_2 onSecondaryChange, s1.y_2 primaryFocusRequester, s1.y_2 secondaryFocusRequester) {
        this.primaryState = primaryState;
        this.enabled = enabled;
        this.view = view;
        this.focusRequester = focusRequester;
        this.targetId = targetId;
        this.onSelect = onSelect;
        this.density = density;
        this.secondaryState = secondaryState;
        this.context = context;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.viewModel = viewModel;
        this.onPrimaryChange = onPrimaryChange;
        this.onSecondaryChange = onSecondaryChange;
        this.primaryFocusRequester = primaryFocusRequester;
        this.secondaryFocusRequester = secondaryFocusRequester;
    }

    @Override
    public final Object invoke(Object visibleObject, Object composerObject, Object changedObject) {
        boolean visible = (Boolean) visibleObject;
        x0.k_2 composer = (x0.k_2) composerObject;
        // Unlike the two-argument invokers, changed is passed through as given, without setting
        // any bit.
        int changed = (Integer) changedObject;
        // Whatever DetailContent returns is returned, not a fixed result.
        return DetailScreenKt.DetailContent(primaryState, enabled, view, focusRequester, targetId, onSelect, density, secondaryState, context, onPrimaryAction, onSecondaryAction, viewModel, onPrimaryChange, onSecondaryChange, primaryFocusRequester, secondaryFocusRequester, visible, composer, changed);
    }
}
