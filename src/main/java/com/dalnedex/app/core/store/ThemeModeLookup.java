package com.dalnedex.app.core.store;

import java.util.Iterator;
import kotlin.enums.EnumEntries;

public final class ThemeModeLookup {
    /**
     * Returns the first entry whose value equals the argument. An unknown or null string yields
     * DARK.
     */
    public static final ThemeMode themeModeFromValue(String value) {
        Object next;
        EnumEntries entries = ThemeMode.getEntries();
        Iterator it = entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((ThemeMode) next).value.equals(value)) {
                break;
            }
        }
        return next == null ? ThemeMode.DARK : (ThemeMode) next;
    }
}
