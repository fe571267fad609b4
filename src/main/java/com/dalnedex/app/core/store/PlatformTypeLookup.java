/*
 * Maps a stored string to the LoginMode entry whose value equals it, and falls back to WEB when
 * none matches.
 */
package com.dalnedex.app.core.store;

import java.util.Iterator;
import kotlin.enums.EnumEntries;

public final class PlatformTypeLookup {
    public static final LoginMode platformTypeFromValue(String value) {
        Object next;
        EnumEntries entries = LoginMode.getEntries();
        Iterator it = entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // The match is exact and case-sensitive, and the first match in declaration order
            // wins. equals runs on the entry's value, so a null argument yields WEB.
            if (((LoginMode) next).value.equals(value)) {
                break;
            }
        }
        LoginMode obj = (LoginMode) next;
        return obj == null ? LoginMode.WEB : obj;
    }
}
