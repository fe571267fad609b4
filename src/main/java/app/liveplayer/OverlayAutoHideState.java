/*
 * Immutable snapshot of the five flags the overlay auto-hide logic looks at: playing, overlay
 * shown, panel open, loading and error. equals and hashCode cover all five fields, so two
 * snapshots with the same flags compare equal and hash alike. A change in any single flag makes
 * the snapshot differ from the previous one.
 */
package app.liveplayer;

public final class OverlayAutoHideState {
    public final boolean isPlaying;
    public final boolean showOverlay;
    public final boolean hasActivePanel;
    public final boolean isLoading;
    public final boolean hasError;

    public OverlayAutoHideState(boolean isPlaying, boolean showOverlay, boolean hasActivePanel, boolean isLoading, boolean hasError) {
        this.isPlaying = isPlaying;
        this.showOverlay = showOverlay;
        this.hasActivePanel = hasActivePanel;
        this.isLoading = isLoading;
        this.hasError = hasError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OverlayAutoHideState)) {
            return false;
        }
        OverlayAutoHideState other = (OverlayAutoHideState) obj;
        // Every field is compared; two instances differing only in hasError are not equal.
        return this.isPlaying == other.isPlaying && this.showOverlay == other.showOverlay && this.hasActivePanel == other.hasActivePanel && this.isLoading == other.isLoading && this.hasError == other.hasError;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in declaration order with multiplier 31. hasError is added last
        // without another multiply.
        int hashCode = ((((((Boolean.hashCode(this.isPlaying) * 31) + Boolean.hashCode(this.showOverlay)) * 31) + Boolean.hashCode(this.hasActivePanel)) * 31) + Boolean.hashCode(this.isLoading)) * 31;
        return Boolean.hashCode(this.hasError) + hashCode;
    }

    @Override
    public final String toString() {
        // The printed name is LiveOverlayAutoHideState, not the class name.
        StringBuilder sb = new StringBuilder("LiveOverlayAutoHideState(isPlaying=");
        sb.append(this.isPlaying);
        sb.append(", showOverlay=");
        sb.append(this.showOverlay);
        sb.append(", hasActivePanel=");
        sb.append(this.hasActivePanel);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", hasError=");
        sb.append(this.hasError);
        sb.append(")");
        return sb.toString();
    }
}
