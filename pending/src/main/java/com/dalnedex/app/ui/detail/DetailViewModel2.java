package com.dalnedex.app.ui.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.util.CommonHelpers;

public final class DetailViewModel2 extends ViewModel {
    public final ke.n0_2 uiState;
    public final ke.y_2 stateFlow;
    public long contentId;
    public long episodeId;
    public he.t1_2 loadJob;

    public DetailViewModel2() {
        super();
        this.uiState = ke.e0_2.c(new CommentRepliesUiState(null, 0xFF));
        this.stateFlow = new ke.y_2(this.uiState);
    }

    /**
     * Does nothing unless both contentId and episodeId are positive. An earlier loadJob is passed
     * to f before the new job replaces it.
     */
    public final void loadPage(int page) {
        long replyCount = this.contentId;
        long threadReplyCount = this.episodeId;
        if(replyCount <= 0L) {
            return;
        }
        if(threadReplyCount > 0L) {
            he.m1_2 job = this.loadJob;
            if(job != null) {
                job.f(null);
            }
            ke.n0_2 uiState = this.uiState;
            // Read before the update, so ReplyPageLoader gets the state as it was before the page
            // and flag changed.
            CommentRepliesUiState state = (CommentRepliesUiState)uiState.getValue();
            do {
                Object value = uiState.getValue();
                // Sets the page and a true flag, and the update is retried until it is accepted.
                if(uiState.i(value, CommentRepliesUiState.copy(((CommentRepliesUiState)value), null, null, page, 0, 0, true, null, 59))) {
                    break;
                }
            }
            while(true);
            this.loadJob = he.d0_2.u(ViewModelKt.getViewModelScope(this), null, new ReplyPageLoader(replyCount, threadReplyCount, page, state, this, null), 3);
        }
    }

    public final void selectPage(int page) {
        ke.n0_2 flow = this.uiState;
        // A page count below 1 is treated as 1, so the upper bound never falls below the lower
        // one. Page 7 with 3 pages loads page 3.
        int totalReplies = ((CommentRepliesUiState)flow.getValue()).totalPages;
        if(totalReplies < 1) {
            totalReplies = 1;
        }
        int coercedPage = CommonHelpers.coerceIn(page, 1, totalReplies);
        // Reselecting the current page is skipped only when it already has items. An empty page is
        // fetched again.
        if(coercedPage == ((CommentRepliesUiState)flow.getValue()).currentPage && !((CommentRepliesUiState)flow.getValue()).items.isEmpty()) {
            return;
        }
        this.loadPage(coercedPage);
    }
}
