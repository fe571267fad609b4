/*
 * A DisposableEffectResult that, when disposed, releases the wrapped Releasable if one was given.
 */
package app.tabs;

import app.home.feed2.Releasable;

public final class ReleasableHandle implements androidx.compose.runtime.DisposableEffectResult {
    public final int $$delegatedProperties;
    public final Releasable handle;

    public ReleasableHandle(Releasable handle, int $$delegatedProperties) {
        this.$$delegatedProperties = $$delegatedProperties;
        this.handle = handle;
    }

    @Override
    public final void dispose() {
        // The tag selects a branch, but case 0, cases 1 through 10 and any other value all run the
        // same release code, so the tag never changes what dispose does; a null handle is skipped.
        switch (this.$$delegatedProperties) {
            case 0: {
                Releasable handle = this.handle;
                if (handle != null) {
                    handle.release();
                }
                return;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            default: {
                Releasable handle = this.handle;
                if (handle != null) {
                    handle.release();
                }
                return;
            }
        }
    }
}
