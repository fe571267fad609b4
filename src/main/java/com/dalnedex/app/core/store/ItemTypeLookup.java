/*
 * Maps a stored string to the AutoNextMode entry whose value equals it, and falls back to NONE
 * when none matches.
 */
package com.dalnedex.app.core.store;

import java.util.Iterator;
import kotlin.enums.EnumEntries;

public final class ItemTypeLookup {
    public static final AutoNextMode itemTypeFromValue(String value) {
        Object next;
        EnumEntries entries = AutoNextMode.getEntries();
        Iterator it = entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // The match is exact and case-sensitive and runs in declaration order. equals is
            // called on the entry's value, so a null argument matches nothing and yields NONE.
            if (((AutoNextMode) next).value.equals(value)) {
                break;
            }
        }
        AutoNextMode obj = (AutoNextMode) next;
        return obj == null ? AutoNextMode.NONE : obj;
    }
}
