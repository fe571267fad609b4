package app.list.focus;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c8.b1_2;
import c8.f1_2;

/**
 * Reports every scroll offset and asks for more items when scrolling down near the end of a grid.
 */
public final class LoadMoreScrollListener extends f1_2 {
    public final x0.w0 $onScrollStateChanged$delegate;
    public final x0.w0 $hasMore$delegate;
    public final x0.w0 $canLoadMore$delegate;
    public final x0.w0 $onLoadMore$delegate;

    public LoadMoreScrollListener(x0.w0 onScrollStateChanged,
                                  x0.w0 hasMore,
                                  x0.w0 canLoadMore,
                                  x0.w0 onLoadMore) {
        $onScrollStateChanged$delegate = onScrollStateChanged;
        $hasMore$delegate = hasMore;
        $canLoadMore$delegate = canLoadMore;
        $onLoadMore$delegate = onLoadMore;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        yd.c_2 scrollListener = (yd.c_2) $onScrollStateChanged$delegate.getValue();
        scrollListener.invoke(recyclerView.computeVerticalScrollOffset());
        // The offset is reported for every call, but only a downward scroll (dy > 0) can trigger
        // loading.
        if (dy > 0) {
            b1_2 layoutManager = recyclerView.getLayoutManager();
            GridLayoutManager grid = null;
            // A layout manager that is not a GridLayoutManager never triggers loading.
            if (layoutManager instanceof GridLayoutManager) {
                grid = (GridLayoutManager) layoutManager;
            }
            if (grid != null) {
                int itemCount = grid.z();
                // An empty list never triggers loading.
                if (itemCount > 0) {
                    // With 40 items, a last visible index of 32 or more qualifies. Each qualifying
                    // scroll event calls onLoadMore again, and only canLoadMore, checked last,
                    // stands between repeated calls.
                    int lastVisible = grid.J0();
                    // Load more once the last visible item is within 8 of the end.
                    if (lastVisible >= itemCount - 8
                            && (Boolean) $hasMore$delegate.getValue()
                            && (Boolean) ((yd.a_2) $canLoadMore$delegate.getValue())
                            .invoke()) {
                        ((yd.a_2) $onLoadMore$delegate.getValue())
                                .invoke();
                    }
                }
            }
        }
    }
}
