/*
 * Lets a CoordinatorLayout behavior lay out its child normally, then uses a kind-0 MultiTypeHolder
 * to record the child's top and left and offset the view from those values.
 */
package app.ui.layout2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Created lazily on first layout and reused after that.
     */
    public MultiTypeHolder mViewOffsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View v, int i) {
        // Runs before the positions are read, so they reflect the fresh layout.
        layoutChild(coordinatorLayout, v, i);
        if (this.mViewOffsetHelper == null) {
            this.mViewOffsetHelper = new MultiTypeHolder(v);
        }
        MultiTypeHolder multiTypeHolder = this.mViewOffsetHelper;
        View view = (View) multiTypeHolder.delegate;
        multiTypeHolder.offset = view.getTop();
        multiTypeHolder.level = view.getLeft();
        MultiTypeHolder multiTypeHolder2 = this.mViewOffsetHelper;
        View view2 = (View) multiTypeHolder2.delegate;
        int i2 = 0;
        // offset was just copied from this view's top, so the difference is zero and the view
        // moves 0 pixels; the same holds for the left edge below.
        int top = i2 - (view2.getTop() - multiTypeHolder2.offset);
        view2.offsetTopAndBottom(top);
        view2.offsetLeftAndRight(i2 - (view2.getLeft() - multiTypeHolder2.level));
        return true;
    }

    public void layoutChild(CoordinatorLayout coordinatorLayout, View v, int i) {
        coordinatorLayout.onLayoutChild(v, i);
    }
}
