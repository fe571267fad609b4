package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ReplyItem;

import kotlin.coroutines.Continuation;

public final class ReplyStateSuspendLambda extends rd.i_2 implements yd.e_2 {
    public final long $contentId;
    public final DetailViewModel2 this$0;
    public final ReplyItem $root;
    public final long $videoId;

    public ReplyStateSuspendLambda(DetailViewModel2 detailViewModel2, long contentId, long videoId, ReplyItem replyItem, Continuation continuation) {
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
        return ((ReplyStateSuspendLambda)this.create(scope, (Continuation)continuation)).invokeSuspend(kd.f0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        cf.g_2.O(result);
        DetailViewModel2 viewModel = this.this$0;
        Object current;
        ke.n0_2 flow = viewModel.uiState;
        long contentId = this.$contentId;
        ReplyItem root = this.$root;
        // A nonpositive content id only stores a state holding the root and returns. Nothing is
        // loaded, and the stored ids are left as they were.
        if(contentId <= 0L) {
            do {
                current = flow.getValue();
                CommentRepliesUiState state = (CommentRepliesUiState)current;
                if(flow.i(current, new CommentRepliesUiState(root, 126))) {
                    return kd.f0_2.a;
                }
            }
            while(true);
        }
        long videoId = this.$videoId;
        // A nonpositive video id is handled the same way, and the stored ids are kept.
        if(videoId <= 0L) {
            do {
                current = flow.getValue();
                CommentRepliesUiState state1 = (CommentRepliesUiState)current;
                if(flow.i(current, new CommentRepliesUiState(root, 126))) {
                    return kd.f0_2.a;
                }
            }
            while(true);
        }
        boolean changed = true;
        // The state is reset and reloaded from page 1 only when either id differs. Repeating the
        // same pair keeps the pages already loaded.
        if(viewModel.contentId == contentId && viewModel.episodeId == videoId) {
            changed = false;
        }
        viewModel.contentId = contentId;
        viewModel.episodeId = videoId;
        // the caller's root, before a placeholder is substituted for null
        ReplyItem item = root;
        // A null root is replaced by a placeholder built from the ids, so the reset state never
        // holds a null root.
        if(root == null) {
            root = new ReplyItem(videoId, 0L, contentId, 0L, 0, 0, 0, 0L, 0, null, null, null, null, null, null, 0x7FFA, null);
        }
        if(changed) {
            do {
                current = flow.getValue();
                CommentRepliesUiState state2 = (CommentRepliesUiState)current;
                if(flow.i(current, new CommentRepliesUiState(root, 0xFE))) {
                    // loadPage reads contentId and episodeId, so the assignments above must come
                    // before this call.
                    viewModel.loadPage(1);
                    return kd.f0_2.a;
                }
            }
            while(true);
        }
        // With unchanged ids, the caller's root is stored only if none is stored yet. The
        // placeholder is never used on this path.
        if(((CommentRepliesUiState)flow.getValue()).rootComment != null || item == null) {
            return kd.f0_2.a;
        }
        do {
            current = flow.getValue();
            if(flow.i(current, CommentRepliesUiState.copy(((CommentRepliesUiState)current), item, null, 0, 0, 0, false, null, 0xFE))) {
                return kd.f0_2.a;
            }
        }
        while(true);
    }
}
