/*
 * Immutable pagination state: the current page, the page and result totals, and whether more
 * results follow. Equality is by value.
 */
package com.dalnedex.app.data.repository;

public final class SearchPageInfo {
    public final int currentPage;
    public final boolean hasMore;
    public final int totalPages;
    public final int totalResults;

    /** Page 1 of nothing. */
    public SearchPageInfo() {
        // The default has currentPage 1 but totalPages 0, so code using it must not assume
        // currentPage ≤ totalPages.
        this(1, 0, 0, false);
    }

    /**
     * Arguments come in the order currentPage, totalPages, totalResults, hasMore, which is not the
     * field declaration order. hasMore is stored as given; it is not derived from the page
     * numbers.
     */
    public SearchPageInfo(int currentPage, int totalPages, int totalResults, boolean hasMore) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.totalResults = totalResults;
        this.hasMore = hasMore;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchPageInfo)) {
            return false;
        }
        SearchPageInfo searchPageInfo = (SearchPageInfo) obj;
        return this.currentPage == searchPageInfo.currentPage && this.totalPages == searchPageInfo.totalPages && this.totalResults == searchPageInfo.totalResults && this.hasMore == searchPageInfo.hasMore;
    }

    public final int hashCode() {
        // The default instance hashes to ((1×31+0)×31+0)×31 + 1237 = 29791 + 1237 = 31028. The
        // 1237 is Boolean.hashCode(false).
        return Boolean.hashCode(this.hasMore) + (((Integer.hashCode(this.currentPage) * 31 + Integer.hashCode(this.totalPages)) * 31 + Integer.hashCode(this.totalResults)) * 31);
    }

    public final String toString() {
        // The fields are printed in constructor order, not declaration order.
        StringBuilder sbStartIntBuilder = new StringBuilder("SearchPageInfo(currentPage=");
        sbStartIntBuilder.append(this.currentPage);
        sbStartIntBuilder.append(", totalPages=");
        sbStartIntBuilder.append(this.totalPages);
        sbStartIntBuilder.append(", totalResults=");
        sbStartIntBuilder.append(this.totalResults);
        sbStartIntBuilder.append(", hasMore=");
        sbStartIntBuilder.append(this.hasMore);
        sbStartIntBuilder.append(")");
        return sbStartIntBuilder.toString();
    }
}
