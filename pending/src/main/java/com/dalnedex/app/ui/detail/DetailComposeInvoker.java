/*
 * Holds all but the last three arguments of DetailScreenKt.DetailContent and forwards them on each
 * call, so one object can stand in for that content as a three-argument function. invoke unboxes a
 * Boolean visibility flag, a Composer and an Integer changed mask. It then passes the stored
 * fields followed by those three values to DetailContent and returns whatever DetailContent
 * returns. The constructor only assigns the references it is given and checks none of them.
 */
package com.dalnedex.app.ui.detail;

import android.content.Context;
import android.view.View;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.unit.Density;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class DetailComposeInvoker implements Function3 {
    public final State primaryState;
    public final boolean enabled;
    public final View view;
    public final FocusRequester focusRequester;
    public final Long targetId;
    /**
     * onSelect, onPrimaryChange and onSecondaryChange are all Function1, and onPrimaryAction and
     * onSecondaryAction are both Function3. Swapping two of the same kind still compiles but wires
     * the wrong callback into DetailContent.
     */
    public final Function1 onSelect;
    public final Density density;
    public final State secondaryState;
    public final Context context;
    public final Function3 onPrimaryAction;
    public final Function3 onSecondaryAction;
    public final DetailViewModel viewModel;
    public final Function1 onPrimaryChange;
    public final Function1 onSecondaryChange;
    public final FocusRequester primaryFocusRequester;
    public final FocusRequester secondaryFocusRequester;

    /**
     * The states are typed MutableState here but kept as State.
     */
    public DetailComposeInvoker(MutableState primaryState, boolean enabled, View view, FocusRequester focusRequester, Long targetId, Function1 onSelect, Density density, MutableState secondaryState, Context context, Function3 onPrimaryAction,
            Function3 onSecondaryAction, DetailViewModel viewModel, Function1 onPrimaryChange, Function1 onSecondaryChange, FocusRequester primaryFocusRequester, FocusRequester secondaryFocusRequester) {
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
        // The caller must pass a Boolean, a Composer and an Integer in this order. A null Boolean
        // or Integer throws NullPointerException when unboxed, and any other type throws
        // ClassCastException.
        boolean visible = (Boolean) visibleObject;
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // The argument order must match DetailContent's parameters. The three FocusRequesters and
        // the two State values share types, so a reordering can compile and still pass the wrong
        // value.
        return DetailScreenKt.DetailContent(primaryState, enabled, view, focusRequester, targetId, onSelect, density, secondaryState, context, onPrimaryAction, onSecondaryAction, viewModel, onPrimaryChange, onSecondaryChange, primaryFocusRequester, secondaryFocusRequester, visible, composer, changed);
    }
}
