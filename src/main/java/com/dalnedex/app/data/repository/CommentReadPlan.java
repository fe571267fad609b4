/*
 * Value holding a primary ApiMode and an optional fallback, compared by reference on both.
 */
package com.dalnedex.app.data.repository;

public final class CommentReadPlan {
    public final ApiMode primary;
    public final ApiMode fallback;

    public CommentReadPlan(ApiMode primary, ApiMode fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommentReadPlan)) {
            return false;
        }
        CommentReadPlan that = (CommentReadPlan) other;
        // Because == is used, two null fallbacks also count as equal.
        return this.primary == that.primary && this.fallback == that.fallback;
    }

    @Override
    public final int hashCode() {
        int result = this.primary.hashCode();
        // A null fallback contributes 0, but primary is dereferenced, so primary must be non-null
        // for hashing.
        return (result * 31) + (this.fallback == null ? 0 : this.fallback.hashCode());
    }

    @Override
    public final String toString() {
        return "CommentReadPlan(primary=" + this.primary + ", fallback=" + this.fallback + ")";
    }
}
