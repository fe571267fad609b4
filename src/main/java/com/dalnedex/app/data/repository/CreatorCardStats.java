/*
 * Immutable pair of a follower count and a video count, compared, hashed and printed by value.
 */
package com.dalnedex.app.data.repository;

public final class CreatorCardStats {
    public final int followerCount;
    public final int videoCount;

    public CreatorCardStats(int followerCount, int videoCount) {
        this.followerCount = followerCount;
        this.videoCount = videoCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreatorCardStats)) {
            return false;
        }
        CreatorCardStats other = (CreatorCardStats) obj;
        // Both counts must match for equality; no other state takes part.
        if (this.followerCount != other.followerCount) {
            return false;
        }
        return this.videoCount == other.videoCount;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × followerCount + videoCount, so (10, 5) gives 315. Equal objects always
        // hash alike, since both methods read the same two fields.
        int hash = Integer.hashCode(this.followerCount) * 31;
        return Integer.hashCode(this.videoCount) + hash;
    }

    @Override
    public final String toString() {
        return "CreatorCardStats(followerCount=" + this.followerCount + ", videoCount=" + this.videoCount + ")";
    }
}
