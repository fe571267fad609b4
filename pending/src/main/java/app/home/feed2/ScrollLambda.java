package app.home.feed2;

import focus.FocusCoordinator;

import androidx.datastore.preferences.protobuf.k_2;
import androidx.recyclerview.widget.RecyclerView;
import functions.Function0;
import app.model.LayoutConstants;
import app.model.LayoutScope;
import layout.SpanLookup;
import layoutstate.LayoutState;
import selection.ArrangeMode;
import stdlib.Lazy;
import stdlib.Unit;

/**
 * Deferred action. Variants 0 and 1 move focus to a RecyclerView position through the navigator;
 * variant 2 resolves a target index inside a lane of the layout.
 */
public final class ScrollLambda implements Function0 {
    public final int variant;
        public final Object receiver;
    public final Object subject;
        public final int firstIndex;
    public final int secondIndex;
 public final Object extra;

    /**
     * This constructor always builds variant 2.
     */
    public ScrollLambda(k_2 resolver, int firstIndex, int secondIndex, LayoutState layoutState, Lazy lane) {
            this.variant = 2;
            this.receiver = resolver;
            this.firstIndex = firstIndex;

            this.secondIndex = secondIndex;
        this.subject = layoutState;
            this.extra = lane;
        }

    public ScrollLambda(FocusCoordinator gridKeyNavigator, RecyclerView recyclerView, int firstIndex, int secondIndex, PendingLoadMoreFocus pendingFocus, int variant) {
            this.variant = variant;
            this.receiver = gridKeyNavigator;
            this.subject = recyclerView;
            this.firstIndex = firstIndex;
            this.secondIndex = secondIndex;
            this.extra = pendingFocus;
        }

    public final Object invoke() {
        int n = this.variant;
        Unit animateScrollToItem = Unit.INSTANCE;
            Object alignment =this.extra;
            Object alignmentKey =this.subject;
            Object lazyItemScope =this.receiver;
            switch (n) {
                case 0: {
                   // Variants 0 and 1 differ only in the ActionAdapter variant used as the
                   // completion callback (1 or 3). Both of these clear the navigator's pending
                   // state.
                   FocusCoordinator gridKeyNavigator = (FocusCoordinator)lazyItemScope;
                   RecyclerView recyclerView = (RecyclerView)alignmentKey;
                   int n2 = this.firstIndex;
                   int n3 = this.secondIndex;
                   Integer verticalInsetPx = ((PendingLoadMoreFocus) alignment).anchorOffsetPx;
                   ActionAdapter actionLambda = new ActionAdapter(gridKeyNavigator, 1);

                   gridKeyNavigator.focusPosition(recyclerView, n2, n3, verticalInsetPx, (Function0) actionLambda, 30);
                   return animateScrollToItem;
                }
                case 1: {
                   FocusCoordinator gridKeyNavigator2 = (FocusCoordinator)lazyItemScope;
                   RecyclerView recyclerView2 = (RecyclerView)alignmentKey;
                   int n4 = this.firstIndex;
                   int n5 = this.secondIndex;
                   Integer verticalInsetPx = ((PendingLoadMoreFocus) alignment).anchorOffsetPx;
                   ActionAdapter actionLambda = new ActionAdapter(gridKeyNavigator2, 3);

                   gridKeyNavigator2.focusPosition(recyclerView2, n4, n5, verticalInsetPx, (Function0) actionLambda, 30);
                   return animateScrollToItem;
                }
                default: {
                   k_2 layoutResolver = (k_2)lazyItemScope;
                   LayoutScope layoutScope = (LayoutScope) layoutResolver.e;
                   LayoutState layoutState = (LayoutState)alignmentKey;
                   // The target lane is read from the Lazy when this runs, not when the lambda is
                   // built.
                   int n6 = ((Number) ((Lazy) alignment).getValue()).intValue();
                   boolean reverseItems = layoutState.reverse;
                   boolean isCrossed = layoutState.getMode() == ArrangeMode.CROSSED;
                   int i = this.firstIndex;
                   long spanRange = layoutScope.spanRange(i);
                   SpanLookup spanLookup = layoutScope.spanLookup;
                   int spanCount = LayoutConstants.DEFAULT_SPAN;
                   // spanRange packs the start in the high 32 bits and the end in the low 32 bits.
                   // For example, start 3 and end 7 are stored as (3L << 32) | 7.
                   int spanStart = (int) (spanRange >> 32);
                   int actualLane = spanLookup.findSpan(spanStart);
                   int spanBoundary = spanLookup.spanCount;
                   // If the start does not fall in the target lane, that lane's line start is used
                   // instead. A lane at or beyond spanBoundary is clamped to the last lane,
                   // spanBoundary - 1.
                   int spanStartValue = actualLane != n6 ? (n6 >= spanBoundary ? layoutScope.lineStart(spanBoundary - 1) : layoutScope.lineStart(n6)) : spanStart;
                   int spanEnd = (int) (spanRange & 0xFFFFFFFFL);
                   int endLane = spanLookup.findSpan(spanEnd);
                   // The end follows the same rule: it is kept only if it lies in the target lane,
                   // with the same clamping of the lane.
                   int n7 = endLane != n6 ? (n6 >= spanBoundary ? spanLookup.findEnd(spanBoundary - 1, false) : spanLookup.findEnd(n6, false)) : spanEnd;
                   int n8 = this.secondIndex;

                 // If the start equals secondIndex, the end is resolved, and the other way round.
                 // Otherwise the choice follows direction: when exactly one of reverse or crossed
                 // holds, an index past the end picks the end; otherwise an index at or after the
                 // start picks the end.
                 return(spanStartValue == n8
                            ? layoutResolver.a(n7)
                            : (n7 == n8
                            ? layoutResolver.a(spanStartValue)
                            : layoutResolver.a((reverseItems ^ isCrossed ? i > n7 : i >= spanStartValue)
                            ? n7
                            : spanStartValue)));
                }
            }
    }
}
