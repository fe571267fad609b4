/*
 * Finds an OverlayPosition by key with a linear scan over the entries. Returns the first entry
 * whose key equals the argument, or Center when none matches, including for a null key.
 */
package app.liveplayer;

import java.util.Iterator;

public final class OverlayPositionLookup {
    public static OverlayPosition fromKey(String key) {
        Iterator iterator = OverlayPosition.getEntries().iterator();
        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
        } while (!((OverlayPosition) element).key.equals(key));
        OverlayPosition entry = (OverlayPosition) element;
        if (entry == null) {
            return OverlayPosition.Center;
        }
        return entry;
    }
}
