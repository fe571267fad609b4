/*
 * Keeps the state of one reply thread in a MutableStateFlow and loads it page by page in the
 * view-model scope. load starts the thread. selectPage clamps a requested page to the known page
 * count and hands it to loadPage. loadPage marks the page in the state, cancels the previous page
 * job and starts ReplyPageLoaderKt.loadReplies with contentId and episodeId.
 */
package com.dalnedex.app.ui.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.ranges.RangesKt;
import com.dalnedex.app.data.model.response.ReplyItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CommentRepliesViewModel extends ViewModel {
    /**
     * Starts from a default CommentRepliesUiState; stateFlow is the read-only view of it that the
     * screen collects.
     */
    public final MutableStateFlow uiState;
    public final StateFlow stateFlow;
    public long contentId;
    public long episodeId;
    public Job loadJob;

    public CommentRepliesViewModel() {
        super();
        this.uiState = StateFlowKt.MutableStateFlow(new CommentRepliesUiState());
        this.stateFlow = FlowKt.asStateFlow(this.uiState);
    }

    /**
     * Opens the reply thread of rootRpid under the video aid; root is the root comment when the
     * caller already has it.
     */
    public final void load(long aid, long rootRpid, ReplyItem root) {
        // The launched job is not stored in loadJob, so a later loadPage does not cancel it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReplyStateSuspendLambda(this, aid, rootRpid, root, null));
    }

    /**
     * Does nothing unless both contentId and episodeId are positive. An earlier loadJob is
     * cancelled before the new job replaces it.
     */
    public final void loadPage(int page) {
        long replyCount = this.contentId;
        long threadReplyCount = this.episodeId;
        if(replyCount <= 0L) {
            return;
        }
        if(threadReplyCount > 0L) {
            Job job = this.loadJob;
            if(job != null) {
                job.cancel(null);
            }
            MutableStateFlow uiState = this.uiState;
            CommentRepliesUiState state = (CommentRepliesUiState)uiState.getValue();
            // Retries until compareAndSet wins, so a state written by another coroutine between
            // the read and the write is copied forward rather than lost. The copy keeps root,
            // items, page size and totals, passes page as the third field and sets the last two to
            // true and null.
            do {
                Object value = uiState.getValue();
                CommentRepliesUiState current = (CommentRepliesUiState)value;
                if(uiState.compareAndSet(value, current.copy(current.getRootComment(), current.getItems(), page, current.getPageSize(), current.getTotalCount(), current.getTotalPages(), true, null))) {
                    break;
                }
            }
            while(true);
            // state was read before the loop, so the loader gets the value from before this
            // update.
            this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ReplyPageLoaderKt.loadReplies(this, replyCount, threadReplyCount, page, state, continuation));
        }
    }

    public final void selectPage(int page) {
        MutableStateFlow flow = this.uiState;
        // Example: 0 pages reads as 1, so page 5 becomes 1; with 4 pages, 0 becomes 1 and 9
        // becomes 4.
        int totalReplies = ((CommentRepliesUiState)flow.getValue()).getTotalPages();
        if(totalReplies < 1) {
            totalReplies = 1;
        }
        int coercedPage = RangesKt.coerceIn(page, 1, totalReplies);
        // A page with no items is loaded again even when it is already current, so selecting it
        // retries.
        if(coercedPage == ((CommentRepliesUiState)flow.getValue()).getCurrentPage() && !((CommentRepliesUiState)flow.getValue()).getItems().isEmpty()) {
            return;
        }
        this.loadPage(coercedPage);
    }
}
