/*
 * A no-argument action that reads the current page from the replies UI state captured at
 * construction and asks the view model to select a page relative to it.
 */
package com.dalnedex.app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Moves the replies page relative to state.getCurrentPage(): variant 0 goes back, 1 goes forward, any other
 * asks again for the same page.
 */
public final class DetailIndexStepper implements Function0 {
    public final int variant;
    public final CommentRepliesViewModel viewModel;
    public final CommentRepliesUiState state;

    public DetailIndexStepper(int variant, CommentRepliesUiState state, CommentRepliesViewModel viewModel) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // Example: current page 3 gives 2. Nothing here checks a lower bound, so
                    // current page 0 gives -1.
                    int page = state.getCurrentPage() - 1;
                    viewModel.selectPage(page);
                    break;
                }
            case 1:
                {
                    // Example: current page 3 gives 4. Nothing here checks an upper bound, so the
                    // result can lie past the last page.
                    int page = state.getCurrentPage() + 1;
                    viewModel.selectPage(page);
                    break;
                }
            default:
                {
                    int page = state.getCurrentPage();
                    viewModel.selectPage(page);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
