/*
 * Holds one shared static WeakHashMap whose keys are weakly referenced.
 */
package app.tabs;

import java.util.WeakHashMap;

public abstract class WeakViewRegistry {
    public static final WeakHashMap viewsMirror = new WeakHashMap<>();
}
