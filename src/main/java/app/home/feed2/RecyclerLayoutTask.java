/*
 * Scrolls a RecyclerView to the top for a FocusController, but only while the controller still
 * holds that view. Mode 0 scrolls immediately and posts a mode 1 task for the next animation
 * frame. Mode 1 scrolls again, under the same guard.
 */
package app.home.feed2;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutTask implements Runnable {
    public final int mode;
    public final FocusController controller;
    public final RecyclerView view;

    public RecyclerLayoutTask(FocusController controller, RecyclerView view, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                FocusController controller = this.controller;
                RecyclerView view = this.view;
                // This is an identity check. If the controller moved to another RecyclerView,
                // neither the scroll nor the follow-up task happens.
                if (controller.getRecyclerView() == view) {
                    FocusController.scrollToTop(view);
                    // 下一帧动画时再滚动一次
                    view.postOnAnimation(new RecyclerLayoutTask(controller, view, 1));
                }
                return;
            }
            default: {
                RecyclerView view = this.view;
                if (this.controller.getRecyclerView() == view) {
                    FocusController.scrollToTop(view);
                }
                return;
            }
        }
    }
}
