/*
 * Holds a current key and a map from keys to checkers; consumeCurrent clears the key only when its
 * checker exists and is enabled.
 */
package app.player;

import java.util.LinkedHashMap;

public final class KeyedActionQueue {
    public String currentKey;
    public final LinkedHashMap<String, ConditionalChecker> actions;

    public KeyedActionQueue() {
        this.actions = new LinkedHashMap<>();
    }

    /**
     * Returns false, leaving currentKey as is, when the key is null, unmapped or its checker is
     * disabled.
     */
    public final boolean consumeCurrent() {
        String str = this.currentKey;
        if (str == null) {
            return false;
        }
        ConditionalChecker checker = this.actions.get(str);
        if (checker == null) {
            return false;
        }
        if (!checker.isEnabled()) {
            return false;
        }
        this.currentKey = null;
        return true;
    }
}
