package app.tabs;

public final class DeferredLoadRunnable implements Runnable {
    public final int mode;
    public final ContextMenuFocusController loader;

    public DeferredLoadRunnable(ContextMenuFocusController loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public final void run() {
        // Every mode calls updateMenuState(false). mode only picks between two identical branches.
        switch (mode) {
            case 0: {
                loader.updateMenuState(false);
                return;
            }
            default: {
                loader.updateMenuState(false);
                return;
            }
        }
    }
}
