/*
 * Carries the suspended state of DetailViewModel.loadDetail between resumptions. On resume it
 * stores the result, sets the top bit of label and calls loadDetail again with itself, passing
 * null as the second argument.
 */
package com.dalnedex.app.ui.detail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DetailSuspendContinuation extends ContinuationImpl {
    public String savedText;
    public Object result;
    public int label;
    public final DetailViewModel viewModel;

    public DetailSuspendContinuation(DetailViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return DetailViewModel.loadDetail(viewModel, null, this);
    }
}
