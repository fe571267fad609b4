package com.dalnedex.app.core.store;

import enums.EnumEntryList;
import app.views.ElementIterator;

public final class ThemeModeLookup {
    /**
     * Returns the first entry whose value equals the argument. An unknown or null string yields
     * DARK.
     */
    public static final AppStore themeModeFromValue(String value) {
        Object next;
        EnumEntryList entries = AppStore.entries;
        ElementIterator it = new ElementIterator(6, entries);
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((AppStore) next).value.equals(value)) {
                break;
            }
        }
        return next == null ? AppStore.DARK : (AppStore) next;
    }
}
