/*
 * Immutable pair of byte limits, one for raw XML and one for segments, offered as three shared
 * presets. Equality is by value.
 */
package com.dalnedex.app.data.repository;

public final class DanmakuCacheProfile {
    public static final DanmakuCacheProfile LARGE;
    public static final DanmakuCacheProfile MEDIUM;
    public static final CacheProfileCompanion Companion = new CacheProfileCompanion();
    /**
     * SMALL allows 1 MiB (1048576 bytes) of raw XML and 4 MiB of segments. It is set in its
     * initializer, ahead of the static block below.
     */
    public static final DanmakuCacheProfile SMALL = new DanmakuCacheProfile(1048576, 4194304);

    static {
        // MEDIUM doubles SMALL to 2 MiB raw and 8 MiB segments. LARGE gives 4 MiB raw but 12 MiB
        // (12582912 bytes) of segments, so the segment limit is not a fixed multiple of the raw
        // one.
        MEDIUM = new DanmakuCacheProfile(2097152, 8388608);
        LARGE = new DanmakuCacheProfile(4194304, 12582912);
    }

    public final long rawXmlMaxBytes;
    public final long segmentMaxBytes;

    public DanmakuCacheProfile(long rawXmlMaxBytes, long segmentMaxBytes) {
        this.rawXmlMaxBytes = rawXmlMaxBytes;
        this.segmentMaxBytes = segmentMaxBytes;
    }

    /**
     * A profile built with the same two numbers as a preset equals that preset; identity is not
     * required.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DanmakuCacheProfile)) {
            return false;
        }
        DanmakuCacheProfile danmakuCacheProfile = (DanmakuCacheProfile) obj;
        return this.rawXmlMaxBytes == danmakuCacheProfile.rawXmlMaxBytes && this.segmentMaxBytes == danmakuCacheProfile.segmentMaxBytes;
    }

    public final int hashCode() {
        // The hash is 31 × hash(rawXmlMaxBytes) + hash(segmentMaxBytes), which agrees with equals
        // on the same two fields.
        int iHashCode = Long.hashCode(this.rawXmlMaxBytes) * 31;
        return Long.hashCode(this.segmentMaxBytes) + iHashCode;
    }

    public final String toString() {
        long rawXmlMaxBytes = this.rawXmlMaxBytes;
        return "DanmakuCacheProfile(rawXmlMaxBytes=" + rawXmlMaxBytes + ", segmentMaxBytes=" + this.segmentMaxBytes + ")";
    }
}
