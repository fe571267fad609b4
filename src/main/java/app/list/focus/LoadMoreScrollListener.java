/*
 * Scroll listener for a grid list. It reports every scroll's vertical offset to a callback, and it
 * triggers a load-more callback when the user scrolls down near the end while more data is
 * available and loading is allowed. All four values are read from MutableState on each event, so
 * updated values take effect without replacing the listener.
 */
package app.list.focus;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final MutableState $onScrollStateChanged$delegate;
    public final MutableState $hasMore$delegate;
    public final MutableState $canLoadMore$delegate;
    public final MutableState $onLoadMore$delegate;

    public LoadMoreScrollListener(MutableState onScrollStateChanged,
                                  MutableState hasMore,
                                  MutableState canLoadMore,
                                  MutableState onLoadMore) {
        $onScrollStateChanged$delegate = onScrollStateChanged;
        $hasMore$delegate = hasMore;
        $canLoadMore$delegate = canLoadMore;
        $onLoadMore$delegate = onLoadMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Function1 scrollListener = (Function1) $onScrollStateChanged$delegate.getValue();
        scrollListener.invoke(recyclerView.computeVerticalScrollOffset());
        // Upward scrolls and scrolls with dy of 0 only report the offset.
        if (dy > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            GridLayoutManager grid = null;
            if (layoutManager instanceof GridLayoutManager) {
                grid = (GridLayoutManager) layoutManager;
            }
            if (grid != null) {
                int itemCount = grid.getItemCount();
                if (itemCount > 0) {
                    // Example: with 40 items, lastVisible must be 32 or more. With fewer than 8
                    // items the bound is negative, so even -1 passes. canLoadMore is invoked only
                    // after the first two checks pass, and each qualifying event can call
                    // onLoadMore again.
                    int lastVisible = grid.findLastVisibleItemPosition();
                    // Load more once the last visible item is within 8 of the end.
                    if (lastVisible >= itemCount - 8
                            && (Boolean) $hasMore$delegate.getValue()
                            && (Boolean) ((Function0) $canLoadMore$delegate.getValue())
                            .invoke()) {
                        ((Function0) $onLoadMore$delegate.getValue())
                                .invoke();
                    }
                }
            }
        }
    }
}
