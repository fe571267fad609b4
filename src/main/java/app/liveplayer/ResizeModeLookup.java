/*
 * Finds a ResizeMode by key with a linear scan over the entries. Returns the first match, or
 * Standard when none matches, including for a null key.
 */
package app.liveplayer;

import java.util.Iterator;

public final class ResizeModeLookup {
    public static ResizeMode fromKey(String key) {
        Iterator iterator = ResizeMode.getEntries().iterator();
        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
        } while (!((ResizeMode) element).key.equals(key));
        ResizeMode entry = (ResizeMode) element;
        if (entry == null) {
            return ResizeMode.Standard;
        }
        return entry;
    }
}
