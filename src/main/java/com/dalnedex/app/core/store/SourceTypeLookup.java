package com.dalnedex.app.core.store;

import java.util.Iterator;
import kotlin.enums.EnumEntries;

public final class SourceTypeLookup {
    /**
     * Returns the first entry whose value equals the argument. Unknown strings, and null
     * (equals(null) is false), yield ALL.
     */
    public static final DynamicVisibility sourceTypeFromValue(String value) {
        Object next;
        EnumEntries entries = DynamicVisibility.getEntries();
        Iterator it = entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((DynamicVisibility) next).value.equals(value)) {
                break;
            }
        }
        DynamicVisibility obj = (DynamicVisibility) next;
        return obj == null ? DynamicVisibility.ALL : obj;
    }
}
