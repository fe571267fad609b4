package com.dalnedex.app.core.store;

import enums.EnumEntryList;
import app.views.ElementIterator;

public final class PlatformTypeLookup {
    /**
     * Returns the first entry whose value equals the argument. An unknown or null string yields
     * WEB.
     */
    public static final LoginMode platformTypeFromValue(String value) {
        Object next;
        EnumEntryList entries = LoginMode.entries;
        ElementIterator it = new ElementIterator(6, entries);
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((LoginMode) next).value.equals(value)) {
                break;
            }
        }
        LoginMode obj = (LoginMode) next;
        return obj == null ? LoginMode.WEB : obj;
    }
}
