/*
 * A FocusTarget pointing at the action at index; FocusState.consumeIfReady uses index as the key
 * into its indexedFocus map, and two FocusActions with the same index are equal.
 */
package app.player;

import app.text.LongStringBuilderHelper;

public final class FocusAction extends FocusTarget {
    public final int index;

    public FocusAction(int i) {
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusAction)) {
            return false;
        }
        return this.index == ((FocusAction) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return LongStringBuilderHelper.format(this.index, "FocusAction(index=", ")");
    }
}
