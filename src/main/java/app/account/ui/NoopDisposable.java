/*
 * A DisposableEffectResult whose dispose reads the stored type and does nothing else, so disposing
 * it has no side effects.
 */
package app.account.ui;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoopDisposable implements DisposableEffectResult {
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
