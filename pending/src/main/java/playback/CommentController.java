package playback;

import android.graphics.Color;

import app.player.PlayerStateProvider;

import com.dalnedex.app.data.model.response.ReplyItem;

import coroutines.CloseEffect;
import coroutines.Coroutines;

import flow.ConfigFlow;
import flow.ConfigStateHolder;
import flow.StateFlows;

import handlers.ControllerHandler;

import lambdas.IndexedLambda;

import lifecycle.LifecycleScope;

import java.util.ArrayList;

import sources.ControllerCallback;
import sources.ControllerListener;
import sources.ControllerObserver;
import sources.ItemSource;

/**
 * Holds comment and reply loading state in one state flow. Each launch cancels the job it
 * replaces, so at most one comment job and one reply job run at a time.
 */
public final class CommentController {
    public final Object scope;
    public final Object durationProvider;
    public final Object pageSizeProvider;
    public final Object noCommentsProvider;
    public final Object commentState;
    public final Object commentFlow;
    public Object commentJob;
    public Object replyJob;

    /**
     * The providers are invoked on every load, so they must return current values, not values
     * captured at construction.
     */
    public CommentController(LifecycleScope scope,
                             PlayerStateProvider aidProvider,
                             PlayerStateProvider pageSizeProvider,
                             PlayerStateProvider noCommentsProvider) {
        this.scope = scope;
        this.durationProvider = aidProvider;
        this.pageSizeProvider = pageSizeProvider;
        this.noCommentsProvider = noCommentsProvider;
        this.commentState = StateFlows.create(new PlayerCommentsUiState());
        this.commentFlow = new ConfigStateHolder((ConfigFlow) this.commentState);
    }

    /**
     * With a non-positive aid no request is made; the state gets a message instead. An append is
     * ignored while any load runs or no more pages exist.
     */
    public final void loadComments(int pn, CommentSort sort, boolean append) {
        long aid = ((Number) ((PlayerStateProvider) this.durationProvider).invoke()).longValue();
        ConfigFlow state = (ConfigFlow) this.commentState;
        PlayerCommentsUiState current = (PlayerCommentsUiState) state.getValue();
        int preferredPageSize = ((Number) ((PlayerStateProvider) this.pageSizeProvider).invoke()).intValue();
        if (aid > 0) {
            Object previous;
            int mergedCount;
            if (append) {
                // This guard stops a second page request while one is in flight, which would
                // append the same page twice.
                if (current.loading || current.loadingMore || !current.hasMore) {
                    return;
                }
                // Retries until compareAndSet succeeds, so a concurrent update between the read
                // and the write is never overwritten.
                while (true) {
                    previous = state.getValue();
                    if (state.compareAndSet(previous, PlayerCommentsUiState.copy$default((PlayerCommentsUiState) previous, null, null, 0, 0, 0, false, true, false, null, null, null, 0, 0, 0, false, false, false, null, 523647))) {
                        break;
                    }
                }
            } else {
                // A fresh load drops both in-flight comment and reply jobs before resetting state.
                CloseEffect closeEffect = (CloseEffect) this.commentJob;
                if (closeEffect != null) {
                    closeEffect.cancel(null);
                }
                CloseEffect closeEffect2 = (CloseEffect) this.replyJob;
                if (closeEffect2 != null) {
                    closeEffect2.cancel(null);
                }
                // The expected total is never below the preferred page size. For example, total 0
                // and preferred 20 give 20, and pageCount(20, 20) is 1.
                int mergedCount2 = Math.max(current.totalCount, preferredPageSize);
                PlayerCommentsUiState s;
                do {
                    previous = state.getValue();
                    s = (PlayerCommentsUiState) previous;
                    mergedCount = pageCount(mergedCount2, current.pageSize);
                } while (!state.compareAndSet(previous, PlayerCommentsUiState.copy$default(s, sort, ld.r_2.p, 1, mergedCount2, mergedCount, true, false, true, null, null, ld.r_2.p, 1, 0, 1, false, false, true, null, 8)));
            }
            // The append path has not cancelled anything yet, so this keeps an earlier comment job
            // from overlapping the new one.
            CloseEffect closeEffect3 = (CloseEffect) this.commentJob;
            if (closeEffect3 != null) {
                closeEffect3.cancel(null);
            }
            // The coroutine receives the state snapshot read at entry, not the value just written.
            this.commentJob = Coroutines.launch((LifecycleScope) this.scope, null, new CategoryLoadCoroutine(aid, pn, current, sort, this, preferredPageSize, append, null), 3);
            return;
        }
        // The message chosen depends on noCommentsProvider at the time of the call.
        Object previous2;
        PlayerCommentsUiState s2;
        do {
            previous2 = state.getValue();
            s2 = (PlayerCommentsUiState) previous2;
        } while (!state.compareAndSet(previous2, PlayerCommentsUiState.copy$default(s2, sort, null, 0, 0, 0, false, false, false, ((Boolean) ((PlayerStateProvider) this.noCommentsProvider).invoke()).booleanValue() ? "视频信息加载中，请稍后再试" : "当前视频暂无评论数据", null, null, 0, 0, 0, false, false, false, null, 523326)));
    }

    /**
     * Does nothing without an active thread root, or when aid or the root rpid is not positive.
     */
    public final void loadReplies(int pn, boolean append) {
        ConfigFlow state = (ConfigFlow) this.commentState;
        PlayerCommentsUiState current = (PlayerCommentsUiState) state.getValue();
        ReplyItem root = current.activeThreadRoot;
        if (root != null) {
            long aid = ((Number) ((PlayerStateProvider) this.durationProvider).invoke()).longValue();
            if (aid > 0 && root.getRpid() > 0) {
                Object previous;
                if (append) {
                    // Same in-flight and no-more-pages guard as for comments, applied to the
                    // thread fields.
                    if (current.threadLoading || current.threadLoadingMore || !current.threadHasMore) {
                        return;
                    }
                    while (true) {
                        previous = state.getValue();
                        PlayerCommentsUiState s = (PlayerCommentsUiState) previous;
                        if (state.compareAndSet(previous, PlayerCommentsUiState.copy$default(s, null, null, 0, 0, 0, false, false, false, null, null, null, 0, 0, 0, false, true, false, null, 196607))) {
                            break;
                        }
                    }
                } else {
                    CloseEffect closeEffect = (CloseEffect) this.replyJob;
                    if (closeEffect != null) {
                        closeEffect.cancel(null);
                    }
                    // Takes the larger of the known thread total and the root reply count. For
                    // example, 0 and 35 with page size 20 give 35 and 2 pages.
                    int mergedCount = Math.max(current.threadTotalCount, root.getRcount());
                    PlayerCommentsUiState s2;
                    do {
                        previous = state.getValue();
                        s2 = (PlayerCommentsUiState) previous;
                    } while (!state.compareAndSet(previous, PlayerCommentsUiState.copy$default(s2, null, null, 0, 0, 0, false, false, false, null, null, ld.r_2.p, 1, mergedCount, pageCount(mergedCount, current.pageSize), true, false, true, null, 2047)));
                }
                // Only the reply job is replaced; a running comment job continues.
                CloseEffect closeEffect2 = (CloseEffect) this.replyJob;
                if (closeEffect2 != null) {
                    closeEffect2.cancel(null);
                }
                this.replyJob = Coroutines.launch((LifecycleScope) this.scope, null, new ReplyLoadCoroutine(aid, root, pn, current, this, append, null), 3);
            }
        }
    }

    /**
     * Only valid when scope holds the ItemSource list created by the no-argument constructor.
     */
    public final void dispatchPosition(int timeMs) {
        ArrayList sources = (ArrayList) this.scope;
        int size = sources.size();
        int index = 0;
        // Size is read once, so sources added during dispatch are not notified in this pass.
        while (index < size) {
            Object source = sources.get(index);
            index++;
            ((ItemSource) source).onPosition(timeMs);
        }
    }

    /**
     * Cancels both jobs and clears their handles, then replaces the state with a fresh default.
     */
    public final void reset() {
        CloseEffect closeEffect = (CloseEffect) this.commentJob;
        if (closeEffect != null) {
            closeEffect.cancel(null);
        }
        CloseEffect closeEffect2 = (CloseEffect) this.replyJob;
        if (closeEffect2 != null) {
            closeEffect2.cancel(null);
        }
        this.commentJob = null;
        this.replyJob = null;
        ConfigFlow state = (ConfigFlow) this.commentState;
        PlayerCommentsUiState initial = new PlayerCommentsUiState();
        state.updateState(null, initial);
    }

    /**
     * Ceiling division with a floor of 1. A non-positive count or page size gives 1; 40 and 20
     * give 2; 41 and 20 give 3.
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

    /**
     * Fills the fields with a list, lambdas and listeners instead of providers and a state flow.
     * The loads cast these fields to other types.
     */
    public CommentController() {
        this.scope = new ArrayList<>();
        this.durationProvider = new IndexedLambda(27);
        this.pageSizeProvider = new ControllerHandler(this);
        this.noCommentsProvider = new ControllerObserver(this);
        Color.argb(97, 0, 0, 0);
        this.commentState = new ControllerListener(this);
        this.commentFlow = new ControllerCallback(this);
        this.commentJob = new ControllerCallback(this);
        this.replyJob = new IndexedLambda(28);
    }
}
