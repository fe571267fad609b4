/*
 * A DisposableEffectResult whose dispose returns at once for every mode value, since both switch
 * branches are empty.
 */
package app.home.feed2;

import androidx.compose.runtime.DisposableEffectResult;

public final class EmptyDisposable implements DisposableEffectResult {

    public final int mode;

    public EmptyDisposable(final int mode) {
        this.mode = mode;
    }

    private void release() {
    }

    private void reset() {
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0 -> {
            }

            default -> {
            }
        }
    }
}
