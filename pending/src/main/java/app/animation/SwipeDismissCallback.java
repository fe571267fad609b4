/*
 * Lets a view be dragged only horizontally, fades it with distance, and on release settles it
 * either back to where it started or one full width off to a side. onViewCaptured records the
 * pointer and the starting left edge, and the clamp, fade and release steps all measure from that
 * edge. onViewReleased clears the pointer so tryCaptureView will accept a new one. The behavior's
 * swipeDirection, alpha distances and drag helper drive each decision. When the settle cannot
 * finish at once, a SettleRunnable is posted to carry it on and is told whether the view is being
 * dismissed.
 */
package app.animation;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCallback extends ViewDragHelper.Callback {
    /**
     * -1 means no pointer holds the view; otherwise it holds the pointer id passed to
     * onViewCaptured.
     */
    public int activePointer;
    public final SwipeDismissBehavior behavior;
    /**
     * The left edge at capture time; every offset and settle target in this class is relative to
     * it.
     */
    public int startLeft;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointer = -1;
    }

    // Limits the horizontal drag to the directions the swipe mode allows.
    @Override
    public final int clampViewPositionHorizontal(View view, int i, int dx) {
        boolean z;
        if (view.getLayoutDirection() == 1) {
            z = true;
        } else {
            z = false;
        }
        int i3 = this.behavior.swipeDirection;
        int i4;
        int i2;
        // Direction 0 allows movement toward the end side only. In LTR, with startLeft 100 and
        // width 300, the range is [100, 400]; in RTL it is [-200, 100]. Direction 1 mirrors this,
        // and any other value allows both sides.
        if (i3 == 0) {
            if (z) {
                i4 = this.startLeft - view.getWidth();
                i2 = this.startLeft;
            } else {
                i4 = this.startLeft;
                i2 = view.getWidth() + i4;
            }
        } else if (i3 != 1) {
            i4 = this.startLeft - view.getWidth();
            i2 = view.getWidth() + this.startLeft;
        } else if (!z) {
            i4 = this.startLeft - view.getWidth();
            i2 = this.startLeft;
        } else {
            i4 = this.startLeft;
            i2 = view.getWidth() + i4;
        }
        // Clamps the proposed left edge i into [i4, i2]. For example, i = 50 with the range [100,
        // 400] returns 100.
        return Math.min(Math.max(i4, i), i2);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i, int dy) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // A nonzero range lets ViewDragHelper start horizontal drags on this view.
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointer = i;
        // The left edge is stored before any drag moves the view, so later clamps and fades
        // measure from the captured position.
        this.startLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // requestingDisallowInterceptTouchEvent is true only for the duration of this call and is reset right after.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2, int dx, int dy) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float f = width * swipeDismissBehavior.alphaStartSwipeDistance;
        float width2 = view.getWidth() * swipeDismissBehavior.alphaEndSwipeDistance;
        // Worked example: width 200, start 0.1 and end 0.6 give thresholds of 20 and 120. A 70 px
        // move gives alpha 1 - (50 / 100) = 0.5.
        float abs = Math.abs(i - this.startLeft);
        if (abs <= f) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - f) / (width2 - f))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        boolean z = false;
        // Clearing the pointer lets tryCaptureView accept any pointer for the next capture.
        this.activePointer = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int i;
        // A fling dismisses when it points in an allowed direction; a plain release needs half the width.
        boolean dismiss;
        if (f != 0.0f) {
            boolean z2 = true;
            if (view.getLayoutDirection() != 1) {
                z2 = false;
            }
            int i2 = swipeDismissBehavior.swipeDirection;
            // In LTR with direction 0, a velocity of 800 dismisses and -800 does not; RTL swaps
            // these. Direction 2 dismisses on any nonzero velocity, and an unknown direction never
            // does.
            if (i2 == 2) {
                dismiss = true;
            } else if (i2 == 0) {
                dismiss = z2 ? f < 0.0f : f > 0.0f;
            } else if (i2 == 1) {
                dismiss = z2 ? f > 0.0f : f < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            // With no fling, the threshold is half the width rounded. For example, width 301 needs
            // a move of at least Math.round(150.5f) = 151 px.
            dismiss = Math.abs(view.getLeft() - this.startLeft) >= Math.round(view.getWidth() * 0.5f);
        }
        if (dismiss) {
            // A negative velocity sends the view one width to the left. Otherwise it goes one
            // width right, unless it already sits left of startLeft.
            if (f < 0.0f) {
                i = this.startLeft - width;
            } else if (view.getLeft() >= this.startLeft) {
                i = this.startLeft + width;
            } else {
                i = this.startLeft - width;
            }
            z = true;
        } else {
            i = this.startLeft;
        }
        // settleCapturedViewAt returns true while movement remains, so the posted runnable
        // continues the settle and receives z to know whether the view is being dismissed.
        if (swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(i, view.getTop())) {
            SwipeDismissBehavior.SettleRunnable runnable = swipeDismissBehavior.new SettleRunnable(view, z);
            view.postOnAnimation(runnable);
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointer;
        // Refuses a second pointer while one is captured, and always defers to the behavior's
        // canSwipeDismissView check.
        return (i2 == -1 || i2 == i) && this.behavior.canSwipeDismissView(view);
    }
}
