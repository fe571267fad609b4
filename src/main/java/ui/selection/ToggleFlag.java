/*
 * Immutable holder for one enabled flag, set only at construction.
 */
package ui.selection;

public final class ToggleFlag {
    public final boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
