/*
 * A deferred step of a FocusController request, posted to run later against a RecyclerView. Mode 0
 * completes the request. Mode 1 calls prepareRestore on the view and then tryRestorePending, and
 * any other mode calls only tryRestorePending. Each branch first checks that the controller still
 * holds this view and that position still names its current request, so a task that outlives its
 * request does nothing.
 */
package app.home.feed2;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollTask implements Runnable {
    public final int mode;
    public final FocusController controller;
    public final RecyclerView view;
    public final int position;

    public RecyclerScrollTask(FocusController controller, RecyclerView view, int position, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                FocusController controller = this.controller;
                // Mode 0 compares currentRequestId with position directly, while the other modes
                // ask isCurrentRequest.
                if (controller.recyclerView == this.view && controller.currentRequestId == this.position) {
                    controller.completeRequest();
                }
                return;
            }
            case 1: {
                FocusController controller = this.controller;
                RecyclerView recyclerView = controller.recyclerView;
                RecyclerView view = this.view;
                if (recyclerView == view && controller.isCurrentRequest(this.position)) {
                    // prepareRestore always comes before tryRestorePending here; the default mode
                    // skips it and retries directly.
                    controller.prepareRestore(view);
                    controller.tryRestorePending();
                }
                return;
            }
            default: {
                FocusController controller = this.controller;
                if (controller.recyclerView == this.view && controller.isCurrentRequest(this.position)) {
                    controller.tryRestorePending();
                }
                return;
            }
        }
    }
}
