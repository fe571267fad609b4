/*
 * Wraps loader.resolveFocus(false) in a Runnable.
 */
package app.tabs;

public final class DeferredLoadRunnable implements Runnable {
    public final int mode;
    /**
     * Dereferenced on each run, so it must be non-null by then.
     */
    public final ContextMenuFocusController loader;

    public DeferredLoadRunnable(ContextMenuFocusController loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public final void run() {
        // Every mode calls resolveFocus(false). mode only picks between two identical branches.
        switch (mode) {
            case 0: {
                loader.resolveFocus(false);
                return;
            }
            default: {
                loader.resolveFocus(false);
                return;
            }
        }
    }
}
