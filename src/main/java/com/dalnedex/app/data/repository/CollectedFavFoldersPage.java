/*
 * Immutable value that pairs a folders list with a total count, with equality, hashing and text
 * built from both fields.
 */
package com.dalnedex.app.data.repository;

import java.util.List;

public final class CollectedFavFoldersPage {
    public final Object folders;
    public final int totalCount;

    public CollectedFavFoldersPage(List folders, int totalCount) {
        this.folders = folders;
        this.totalCount = totalCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CollectedFavFoldersPage)) {
            return false;
        }
        CollectedFavFoldersPage that = (CollectedFavFoldersPage) other;
        // folders must be non-null here and in hashCode, since both call methods on it; counts
        // compare by value.
        return this.folders.equals(that.folders) && this.totalCount == that.totalCount;
    }

    @Override
    public final int hashCode() {
        int result = this.folders.hashCode();
        // Example: folders hashing to 2 with a totalCount of 5 gives 2*31+5 = 67.
        return (result * 31) + Integer.hashCode(this.totalCount);
    }

    @Override
    public final String toString() {
        return "CollectedFavFoldersPage(folders=" + this.folders + ", totalCount=" + this.totalCount + ")";
    }
}
