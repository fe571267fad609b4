/*
 * Builds a runtime JsonNames annotation instance from a given array of alternative names, with
 * equality, hashing and text all derived from that array.
 */
package com.dalnedex.app.data.model.response;

import java.util.Arrays;

import kotlinx.serialization.json.JsonNames;

public final class JsonNamesAnnotation implements JsonNames {
    public final String[] nameList;

    /**
     * The array is stored and later returned by names() as the same reference, so it must not
     * change after construction.
     */
    public JsonNamesAnnotation(String[] strArr) {
        this.nameList = strArr;
    }

    @Override
    public final Class annotationType() {
        return JsonNames.class;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof JsonNames)) {
            return false;
        }
        // Matches any JsonNames implementation element by element; null or non-JsonNames arguments
        // give false.
        return Arrays.equals(names(), ((JsonNames) other).names());
    }

    public final int hashCode() {
        return Arrays.hashCode(this.nameList) ^ 0x17afccb8;
    }

    @Override
    public final String[] names() {
        return this.nameList;
    }

    public final String toString() {
        return "@kotlinx.serialization.json.JsonNames(names=" + Arrays.toString(this.nameList) + ")";
    }
}
