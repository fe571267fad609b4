package app.account.ui;

/**
 * Disposing releases nothing, whatever type was given.
 */
public final class NoopDisposable implements x0.z_2 {
    public final int type;

    public NoopDisposable(int type) {
        this.type = type;
    }

    private final void releaseResources() {
    }

    private final void resetState() {
    }

    @Override
    public final void dispose() {
        int currentType = this.type;
    }
}
