/*
 * Shares one static WeakHashMap; an entry drops out once its key is no longer strongly reachable.
 */
package app.home.feed2;

import java.util.WeakHashMap;

public abstract class ListenerRegistry {
    public static final WeakHashMap registry;

    static {
        registry = new WeakHashMap();
    }
}
