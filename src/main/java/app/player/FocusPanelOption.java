/*
 * A FocusTarget pointing at a panel option by index, which FocusState.consumeIfReady looks up in
 * panelFocus; equals and hashCode compare only the index, so two targets for the same option are
 * interchangeable.
 */
package app.player;

import app.text.LongStringBuilderHelper;

public final class FocusPanelOption extends FocusTarget {
    public final int index;

    public FocusPanelOption(int i) {
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusPanelOption)) {
            return false;
        }
        return this.index == ((FocusPanelOption) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return LongStringBuilderHelper.format(this.index, "FocusPanelOption(index=", ")");
    }
}
