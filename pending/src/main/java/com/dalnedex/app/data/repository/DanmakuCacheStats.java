package com.dalnedex.app.data.repository;

/**
 * Snapshot of cache usage. totalBytes is stored as given and is not derived from rawBytes plus
 * segmentBytes.
 */
public final class DanmakuCacheStats {
    public final long rawBytes;
    public final int rawEntryCount;
    public final long rawMaxBytes;
    public final long segmentBytes;
    public final int segmentEntryCount;
    public final long segmentMaxBytes;
    public final long totalBytes;

    /**
     * Arguments come in a different order than the fields: the two counts first, then total, raw,
     * segment and the two limits. The five longs are adjacent, so a swapped pair compiles
     * silently.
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
        // All seven fields take part in equals and in hashCode. A new field must be added to both.
        return this.rawEntryCount == danmakuCacheStats.rawEntryCount && this.segmentEntryCount == danmakuCacheStats.segmentEntryCount && this.totalBytes == danmakuCacheStats.totalBytes && this.rawBytes == danmakuCacheStats.rawBytes && this.segmentBytes == danmakuCacheStats.segmentBytes && this.rawMaxBytes == danmakuCacheStats.rawMaxBytes && this.segmentMaxBytes == danmakuCacheStats.segmentMaxBytes;
    }

    public final int hashCode() {
        int iCombineInt = app.slots.HashCombiner.combineInt(this.segmentEntryCount, Integer.hashCode(this.rawEntryCount) * 31, 31);
        int iCombineLong = j5.HashCombiner.combineLong(this.totalBytes, iCombineInt, 31);
        int iCombineLong2 = j5.HashCombiner.combineLong(this.rawBytes, iCombineLong, 31);
        int iCombineLong3 = j5.HashCombiner.combineLong(this.segmentBytes, iCombineLong2, 31);
        int iCombineLong4 = j5.HashCombiner.combineLong(this.rawMaxBytes, iCombineLong3, 31);
        return Long.hashCode(this.segmentMaxBytes) + iCombineLong4;
    }

    public final String toString() {
        StringBuilder sb = j5.HashCombiner.startIntBuilder(this.rawEntryCount, "DanmakuCacheStats(rawEntryCount=", ", segmentEntryCount=", this.segmentEntryCount, ", totalBytes=");
        sb.append(this.totalBytes);
        s3.LongStringBuilderHelper.appendLongPair(this.rawBytes, ", rawBytes=", ", segmentBytes=", sb);
        sb.append(this.segmentBytes);
        s3.LongStringBuilderHelper.appendLongPair(this.rawMaxBytes, ", rawMaxBytes=", ", segmentMaxBytes=", sb);
        return j5.HashCombiner.finishLong(this.segmentMaxBytes, ")", sb);
    }
}
