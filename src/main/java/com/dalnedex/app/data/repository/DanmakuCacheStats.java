/*
 * Immutable snapshot of cache usage: entry counts and byte totals for the raw and segment stores,
 * their byte limits and an overall total. All seven fields take part in equals, hashCode and
 * toString.
 */
package com.dalnedex.app.data.repository;

public final class DanmakuCacheStats {
    public final long rawBytes;
    public final int rawEntryCount;
    public final long rawMaxBytes;
    public final long segmentBytes;
    public final int segmentEntryCount;
    public final long segmentMaxBytes;
    public final long totalBytes;

    /**
     * The parameter order is not the field declaration order: the two counts come first, then
     * totalBytes, rawBytes and segmentBytes, then the two limits. Five of the parameters are long,
     * so swapping any two of those still compiles; match this order at call sites. Values are
     * stored as given, and nothing here ties totalBytes to rawBytes plus segmentBytes or keeps
     * usage under the limits.
     */
    public DanmakuCacheStats(int rawEntryCount, int segmentEntryCount, long totalBytes, long rawBytes, long segmentBytes, long rawMaxBytes, long segmentMaxBytes) {
        this.rawEntryCount = rawEntryCount;
        this.segmentEntryCount = segmentEntryCount;
        this.totalBytes = totalBytes;
        this.rawBytes = rawBytes;
        this.segmentBytes = segmentBytes;
        this.rawMaxBytes = rawMaxBytes;
        this.segmentMaxBytes = segmentMaxBytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DanmakuCacheStats)) {
            return false;
        }
        DanmakuCacheStats danmakuCacheStats = (DanmakuCacheStats) obj;
        // Two snapshots are equal only when all seven values match, so the same usage measured
        // under different limits counts as different.
        return this.rawEntryCount == danmakuCacheStats.rawEntryCount && this.segmentEntryCount == danmakuCacheStats.segmentEntryCount && this.totalBytes == danmakuCacheStats.totalBytes && this.rawBytes == danmakuCacheStats.rawBytes && this.segmentBytes == danmakuCacheStats.segmentBytes && this.rawMaxBytes == danmakuCacheStats.rawMaxBytes && this.segmentMaxBytes == danmakuCacheStats.segmentMaxBytes;
    }

    public final int hashCode() {
        // Fields are folded in constructor order, multiplying by 31 at each step. For example,
        // rawEntryCount 1 with every other field 0 hashes to 31^6 = 887503681, which still fits in
        // an int.
        int iCombineInt = (Integer.hashCode(this.rawEntryCount) * 31 + Integer.hashCode(this.segmentEntryCount)) * 31;
        int iCombineLong = (iCombineInt + Long.hashCode(this.totalBytes)) * 31;
        int iCombineLong2 = (iCombineLong + Long.hashCode(this.rawBytes)) * 31;
        int iCombineLong3 = (iCombineLong2 + Long.hashCode(this.segmentBytes)) * 31;
        int iCombineLong4 = (iCombineLong3 + Long.hashCode(this.rawMaxBytes)) * 31;
        return Long.hashCode(this.segmentMaxBytes) + iCombineLong4;
    }

    public final String toString() {
        // The fields are printed in constructor order, which makes the output easy to check
        // against the call that built the object.
        StringBuilder sb = new StringBuilder("DanmakuCacheStats(rawEntryCount=");
        sb.append(this.rawEntryCount);
        sb.append(", segmentEntryCount=");
        sb.append(this.segmentEntryCount);
        sb.append(", totalBytes=");
        sb.append(this.totalBytes);
        sb.append(", rawBytes=");
        sb.append(this.rawBytes);
        sb.append(", segmentBytes=");
        sb.append(this.segmentBytes);
        sb.append(", rawMaxBytes=");
        sb.append(this.rawMaxBytes);
        sb.append(", segmentMaxBytes=");
        sb.append(this.segmentMaxBytes);
        sb.append(")");
        return sb.toString();
    }
}
