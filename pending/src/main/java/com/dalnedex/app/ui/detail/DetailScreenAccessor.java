/*
 * Wraps a DetailViewModel and a State as a function with no arguments. kind picks the
 * DetailScreenKt helper that computes the result: 0 calls selectFromViewModel, 1 calls
 * readFromViewModel, and any other kind calls resolveFromViewModel.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;

public final class DetailScreenAccessor implements Function0 {
    public final int kind;
    public final DetailViewModel target;
    public final State state;

    public DetailScreenAccessor(DetailViewModel detailViewModel, State state, int kind) {
        this.kind = kind;
        this.target = detailViewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return DetailScreenKt.selectFromViewModel(this.target, this.state);
            }
            case 1: {
                return DetailScreenKt.readFromViewModel(this.target, this.state);
            }
            default: {
                return DetailScreenKt.resolveFromViewModel(this.target, this.state);
            }
        }
    }
}
