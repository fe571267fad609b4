/*
 * Manages the comment panel's state in one MutableStateFlow, updated through compare-and-set retry
 * loops. loadComments and loadReplies each launch a page-loading coroutine and keep at most one
 * job for the comment list and one for the open reply thread. A non-append load cancels the
 * running jobs and resets the list or the thread to page 1 before fetching. An append is dropped
 * while a load is running or when no more pages exist. reset cancels both jobs and restores the
 * initial state.
 */
package playback;

import com.dalnedex.app.data.model.response.ReplyItem;
import com.dalnedex.app.ui.detail.CommentSortMode;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CommentController {
    public final CoroutineScope scope;
    /**
     * Supplies the aid, named aidProvider in the constructor. A value of 0 or less makes
     * loadComments store an error message instead of loading.
     */
    public final Function0<Long> durationProvider;
    public final Function0<Integer> replyCountProvider;
    /**
     * Selects which of two error messages loadComments stores when no valid aid is available.
     */
    public final Function0<Boolean> noCommentsProvider;
    public final MutableStateFlow<PlayerCommentsUiState> commentState;
    public final StateFlow<PlayerCommentsUiState> commentFlow;
    /**
     * Only one comment page load runs at a time; the previous job is cancelled before a new one is
     * launched.
     */
    public Job commentJob;
    public Job replyJob;

    public CommentController(CoroutineScope scope,
                             Function0<Long> aidProvider,
                             Function0<Integer> replyCountProvider,
                             Function0<Boolean> noCommentsProvider) {
        this.scope = scope;
        this.durationProvider = aidProvider;
        this.replyCountProvider = replyCountProvider;
        this.noCommentsProvider = noCommentsProvider;
        this.commentState = StateFlowKt.MutableStateFlow(new PlayerCommentsUiState());
        this.commentFlow = FlowKt.asStateFlow(this.commentState);
    }

    /**
     * With append false, the items and the open thread are cleared and loading restarts. With
     * append true, only the appending flag is set and the items are kept.
     */
    public final void loadComments(int pn, CommentSortMode sort, boolean append) {
        long aid = ((Number) this.durationProvider.invoke()).longValue();
        MutableStateFlow<PlayerCommentsUiState> state = this.commentState;
        PlayerCommentsUiState current = (PlayerCommentsUiState) state.getValue();
        int replyCount = ((Number) this.replyCountProvider.invoke()).intValue();
        if (aid > 0) {
            PlayerCommentsUiState previous;
            int mergedCount;
            if (append) {
                // An append is ignored while a load or append is running or when hasMore is false,
                // which keeps the same page from being requested twice.
                if (current.isLoading() || current.isAppending() || !current.getHasMore()) {
                    return;
                }
                // Retries compareAndSet until no concurrent update gets in between. Only
                // isAppending becomes true and errorMessage is cleared.
                while (true) {
                    previous = state.getValue();
                    PlayerCommentsUiState s = (PlayerCommentsUiState) previous;
                    if (state.compareAndSet(previous, s.copy(s.getSortMode(), s.getItems(), s.getCurrentPage(), s.getPageSize(), s.getTotalCount(), s.getTotalPages(), s.isLoading(), true, s.getHasMore(), null, s.getActiveThreadRoot(), s.getThreadItems(), s.getThreadCurrentPage(), s.getThreadTotalCount(), s.getThreadTotalPages(), s.isThreadLoading(), s.isThreadAppending(), s.getThreadHasMore(), s.getThreadErrorMessage()))) {
                        break;
                    }
                }
            } else {
                // A fresh load cancels both the comment job and the reply job, because the thread
                // state is about to be cleared.
                Job closeEffect = this.commentJob;
                if (closeEffect != null) {
                    closeEffect.cancel(null);
                }
                Job closeEffect2 = this.replyJob;
                if (closeEffect2 != null) {
                    closeEffect2.cancel(null);
                }
                // The expected total is never below the video's reply count. For example, total 0
                // and reply count 20 give 20, and pageCount(20, 10) is 2.
                int mergedCount2 = Math.max(current.getTotalCount(), replyCount);
                PlayerCommentsUiState s;
                // The new state applies the sort, empties the items, starts at page 1 with loading
                // and hasMore true, and clears the error, the active thread and the thread items.
                // pageCount uses the page size read before the loop.
                do {
                    previous = state.getValue();
                    s = (PlayerCommentsUiState) previous;
                    mergedCount = pageCount(mergedCount2, current.getPageSize());
                } while (!state.compareAndSet(previous, s.copy(sort, CollectionsKt.emptyList(), 1, s.getPageSize(), mergedCount2, mergedCount, true, false, true, null, null, CollectionsKt.emptyList(), 1, 0, 1, false, false, true, null)));
            }
            // Both branches reach this point, so only the job launched next remains.
            Job closeEffect3 = this.commentJob;
            if (closeEffect3 != null) {
                closeEffect3.cancel(null);
            }
            // The coroutine receives the state read on entry (current), not the updated one,
            // together with aid, page, sort, reply count and the append flag.
            this.commentJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CommentPageLoadCoroutine(aid, pn, current, sort, this, replyCount, append).load(continuation));
            return;
        }
        // Without a valid aid no request is made. Loading, appending and hasMore are cleared, and
        // one of two messages is stored according to noCommentsProvider.
        PlayerCommentsUiState previous2;
        PlayerCommentsUiState s2;
        do {
            previous2 = state.getValue();
            s2 = (PlayerCommentsUiState) previous2;
        } while (!state.compareAndSet(previous2, s2.copy(sort, s2.getItems(), s2.getCurrentPage(), s2.getPageSize(), s2.getTotalCount(), s2.getTotalPages(), false, false, false, ((Boolean) this.noCommentsProvider.invoke()).booleanValue() ? "视频信息加载中，请稍后再试" : "当前视频暂无评论数据", s2.getActiveThreadRoot(), s2.getThreadItems(), s2.getThreadCurrentPage(), s2.getThreadTotalCount(), s2.getThreadTotalPages(), s2.isThreadLoading(), s2.isThreadAppending(), s2.getThreadHasMore(), s2.getThreadErrorMessage())));
    }

    /**
     * Nothing happens when no thread root is open, the aid is 0 or less, or the root's rpid is 0
     * or less.
     */
    public final void loadReplies(int pn, boolean append) {
        MutableStateFlow<PlayerCommentsUiState> state = this.commentState;
        PlayerCommentsUiState current = (PlayerCommentsUiState) state.getValue();
        ReplyItem root = current.getActiveThreadRoot();
        if (root != null) {
            long aid = ((Number) this.durationProvider.invoke()).longValue();
            if (aid > 0 && root.getRpid() > 0) {
                PlayerCommentsUiState previous;
                if (append) {
                    // As with comment appends, a reply append is dropped while the thread is
                    // loading or appending, or when it has no more pages.
                    if (current.isThreadLoading() || current.isThreadAppending() || !current.getThreadHasMore()) {
                        return;
                    }
                    // Sets only isThreadAppending and clears the thread error, leaving the main
                    // list untouched.
                    while (true) {
                        previous = state.getValue();
                        PlayerCommentsUiState s = (PlayerCommentsUiState) previous;
                        if (state.compareAndSet(previous, s.copy(s.getSortMode(), s.getItems(), s.getCurrentPage(), s.getPageSize(), s.getTotalCount(), s.getTotalPages(), s.isLoading(), s.isAppending(), s.getHasMore(), s.getErrorMessage(), s.getActiveThreadRoot(), s.getThreadItems(), s.getThreadCurrentPage(), s.getThreadTotalCount(), s.getThreadTotalPages(), s.isThreadLoading(), true, s.getThreadHasMore(), null))) {
                            break;
                        }
                    }
                } else {
                    Job closeEffect = this.replyJob;
                    if (closeEffect != null) {
                        closeEffect.cancel(null);
                    }
                    // The expected reply total is the larger of the known thread total and the
                    // root's rcount. The page count uses the main list's page size: totals 0 and
                    // 45 with page size 20 give 45 and 3 pages.
                    int mergedCount = Math.max(current.getThreadTotalCount(), root.getRcount());
                    PlayerCommentsUiState s2;
                    do {
                        previous = state.getValue();
                        s2 = (PlayerCommentsUiState) previous;
                    } while (!state.compareAndSet(previous, s2.copy(s2.getSortMode(), s2.getItems(), s2.getCurrentPage(), s2.getPageSize(), s2.getTotalCount(), s2.getTotalPages(), s2.isLoading(), s2.isAppending(), s2.getHasMore(), s2.getErrorMessage(), s2.getActiveThreadRoot(), CollectionsKt.emptyList(), 1, mergedCount, pageCount(mergedCount, current.getPageSize()), true, false, true, null)));
                }
                // Reached on both paths, so only the newly launched reply job remains.
                Job closeEffect2 = this.replyJob;
                if (closeEffect2 != null) {
                    closeEffect2.cancel(null);
                }
                this.replyJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ReplyLoadCoroutine(aid, root, pn, current, this, append).load(continuation));
            }
        }
    }

    /**
     * Cancels both jobs, drops their handles and publishes a new initial state. It also works when
     * no job exists.
     */
    public final void reset() {
        Job closeEffect = this.commentJob;
        if (closeEffect != null) {
            closeEffect.cancel(null);
        }
        Job closeEffect2 = this.replyJob;
        if (closeEffect2 != null) {
            closeEffect2.cancel(null);
        }
        this.commentJob = null;
        this.replyJob = null;
        MutableStateFlow<PlayerCommentsUiState> state = this.commentState;
        PlayerCommentsUiState initial = new PlayerCommentsUiState();
        state.setValue(initial);
    }

    /**
     * Ceiling division with a minimum of 1. A count of 0 or less, or a page size of 0 or less,
     * gives 1. A count of 20 with size 10 gives 2, and 21 gives 3.
     */
    public static int pageCount(int count, int pageSize) {
        if (count <= 0) {
            return 1;
        }
        if (pageSize <= 0) {
            return 1;
        }
        return ((count - 1) / pageSize) + 1;
    }
}
