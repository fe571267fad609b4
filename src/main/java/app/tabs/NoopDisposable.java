/*
 * A shared FocusBridge whose dispose does nothing; any NoopDisposable equals any other, and all
 * share one fixed hash code.
 */
package app.tabs;

public final class NoopDisposable implements app.tvfocus.FocusBridge {
    public static final NoopDisposable INSTANCE = new NoopDisposable();

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoopDisposable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant because every instance is equal.
        return -1410024268;
    }

    @Override
    public final String toString() {
        return "Noop";
    }
}
