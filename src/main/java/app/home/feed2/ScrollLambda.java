/*
 * Both focusing variants read the anchor offset from the captured pending request. They call
 * focusPosition on the coordinator with the two indexes and pass an ActionAdapter that clears the
 * coordinator's pending state as the callback. They differ only in the ActionAdapter variant, 1 or
 * 3, which behave the same. Any other variant does nothing and returns Unit.
 */
package app.home.feed2;

import focus.FocusCoordinator;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action. Variants 0 and 1 move focus to a RecyclerView position through the navigator.
 */
public final class ScrollLambda implements Function0<Unit> {
    public final int variant;
        /**
         * Held as Object and cast back in invoke; the only constructor accepts just the
         * coordinator and RecyclerView types, so those casts hold.
         */
        public final Object receiver;
    public final Object subject;
        public final int firstIndex;
    public final int secondIndex;
 /**
  * Must be non-null for variants 0 and 1, whose first step dereferences it to read the anchor
  * offset.
  */
 public final Object extra;

    public ScrollLambda(FocusCoordinator gridKeyNavigator, RecyclerView recyclerView, int firstIndex, int secondIndex, PendingLoadMoreFocus pendingFocus, int variant) {
            this.variant = variant;
            this.receiver = gridKeyNavigator;
            this.subject = recyclerView;
            this.firstIndex = firstIndex;
            this.secondIndex = secondIndex;
            this.extra = pendingFocus;
        }

    public final Unit invoke() {
        int n = this.variant;
        Unit animateScrollToItem = Unit.INSTANCE;
            Object alignment =this.extra;
            Object alignmentKey =this.subject;
            Object lazyItemScope =this.receiver;
            switch (n) {
                case 0: {
                   FocusCoordinator gridKeyNavigator = (FocusCoordinator)lazyItemScope;
                   RecyclerView recyclerView = (RecyclerView)alignmentKey;
                   int n2 = this.firstIndex;
                   int n3 = this.secondIndex;
                   // The offset is an Integer and is passed on as is, null included.
                   Integer verticalInsetPx = ((PendingLoadMoreFocus) alignment).getAnchorOffsetPx();
                   ActionAdapter actionLambda = new ActionAdapter(gridKeyNavigator, 1);

                   gridKeyNavigator.focusPosition(recyclerView, n2, n3, verticalInsetPx, (Function0) actionLambda, 30);
                   return animateScrollToItem;
                }
                case 1: {
                   FocusCoordinator gridKeyNavigator2 = (FocusCoordinator)lazyItemScope;
                   RecyclerView recyclerView2 = (RecyclerView)alignmentKey;
                   int n4 = this.firstIndex;
                   int n5 = this.secondIndex;
                   Integer verticalInsetPx = ((PendingLoadMoreFocus) alignment).getAnchorOffsetPx();
                   ActionAdapter actionLambda = new ActionAdapter(gridKeyNavigator2, 3);

                   gridKeyNavigator2.focusPosition(recyclerView2, n4, n5, verticalInsetPx, (Function0) actionLambda, 30);
                   return animateScrollToItem;
                }
            }
            return animateScrollToItem;
    }
}
