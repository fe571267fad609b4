/*
 * Runs as a coroutine that points a CommentRepliesViewModel at a content and video id pair and
 * sets its reply state. Ids of zero or less reset the state to an empty first page. A changed pair
 * resets the state and starts loading page 1, while an unchanged pair only fills in the root
 * comment when the state has none. Each write uses a getValue and compareAndSet loop on the view
 * model's MutableStateFlow, retrying until no other writer has changed the value in between.
 */
package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ReplyContent;
import com.dalnedex.app.data.model.response.ReplyItem;
import com.dalnedex.app.data.model.response.ReplyMember;

import java.util.Collections;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReplyStateSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long $contentId;
    public final CommentRepliesViewModel this$0;
    public final ReplyItem $root;
    public final long $videoId;

    public ReplyStateSuspendLambda(CommentRepliesViewModel detailViewModel2, long contentId, long videoId, ReplyItem replyItem, Continuation continuation) {
        super(2, continuation);
        this.this$0 = detailViewModel2;
        this.$contentId = contentId;
        this.$videoId = videoId;
        this.$root = replyItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReplyStateSuspendLambda(this.this$0, this.$contentId, this.$videoId, this.$root, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReplyStateSuspendLambda)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; the body has no suspension points,
        // so it runs to completion in one call.
        ResultKt.throwOnFailure(result);
        CommentRepliesViewModel viewModel = this.this$0;
        Object current;
        MutableStateFlow flow = viewModel.uiState;
        long contentId = this.$contentId;
        ReplyItem root = this.$root;
        // A contentId of 0 or less resets the state to the given root with no items, page 1, page
        // size 10, total 0, one page, not loading and no error, and returns without recording the
        // ids or loading.
        if(contentId <= 0L) {
            do {
                current = flow.getValue();
                CommentRepliesUiState state = (CommentRepliesUiState)current;
                if(flow.compareAndSet(current, new CommentRepliesUiState(root, Collections.emptyList(), 1, 10, 0, 1, false, null))) {
                    return Unit.INSTANCE;
                }
            }
            while(true);
        }
        long videoId = this.$videoId;
        // A videoId of 0 or less gets the same reset, again without recording the ids.
        if(videoId <= 0L) {
            do {
                current = flow.getValue();
                CommentRepliesUiState state1 = (CommentRepliesUiState)current;
                if(flow.compareAndSet(current, new CommentRepliesUiState(root, Collections.emptyList(), 1, 10, 0, 1, false, null))) {
                    return Unit.INSTANCE;
                }
            }
            while(true);
        }
        boolean changed = true;
        // changed is false only when both ids match the recorded pair; with (5, 9) recorded, a
        // call with (5, 9) gives false and one with (5, 10) gives true.
        if(viewModel.contentId == contentId && viewModel.episodeId == videoId) {
            changed = false;
        }
        // The ids are recorded before any state write, so the next call compares against this
        // pair.
        viewModel.contentId = contentId;
        viewModel.episodeId = videoId;
        // the caller's root, before a placeholder is substituted for null
        ReplyItem item = root;
        if(root == null) {
            // A null root becomes a ReplyItem built from videoId and contentId with an empty
            // member and content, so the reset state below always has a root comment.
            root = new ReplyItem(videoId, 0L, contentId, 0L, 0, 0, 0, 0L, 0, new ReplyMember(), new ReplyContent(), null, null, null, null);
        }
        if(changed) {
            do {
                current = flow.getValue();
                CommentRepliesUiState state2 = (CommentRepliesUiState)current;
                // loadPage(1) runs only after the compareAndSet succeeds, so loading starts from
                // the empty state just written.
                if(flow.compareAndSet(current, new CommentRepliesUiState(root, Collections.emptyList(), 1, 10, 0, 1, false, null))) {
                    viewModel.loadPage(1);
                    return Unit.INSTANCE;
                }
            }
            while(true);
        }
        // With an unchanged pair nothing is written when the state already has a root or the
        // caller passed none; the ReplyItem built for a null root is not used on this path.
        if(((CommentRepliesUiState)flow.getValue()).getRootComment() != null || item == null) {
            return Unit.INSTANCE;
        }
        do {
            current = flow.getValue();
            // copy keeps every field except the root, so items, paging, loading and error survive,
            // and only the caller's root is filled in.
            if(flow.compareAndSet(current, ((CommentRepliesUiState)current).copy(item, ((CommentRepliesUiState)current).getItems(), ((CommentRepliesUiState)current).getCurrentPage(), ((CommentRepliesUiState)current).getPageSize(), ((CommentRepliesUiState)current).getTotalCount(), ((CommentRepliesUiState)current).getTotalPages(), ((CommentRepliesUiState)current).isLoading(), ((CommentRepliesUiState)current).getErrorMessage()))) {
                return Unit.INSTANCE;
            }
        }
        while(true);
    }
}
