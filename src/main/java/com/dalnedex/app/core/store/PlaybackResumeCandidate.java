/*
 * Immutable value pairing a cid with a playback position in milliseconds and a cross-page flag,
 * with equality, hash and text all built from these three fields.
 */
package com.dalnedex.app.core.store;

public final class PlaybackResumeCandidate {
    public final long cid;
    public final boolean isCrossPage;
    public final long positionMs;

    /**
     * The argument order is cid, positionMs, isCrossPage, unlike the field order, and swapping the
     * two longs still compiles.
     */
    public PlaybackResumeCandidate(long cid, long positionMs, boolean isCrossPage) {
        this.cid = cid;
        this.positionMs = positionMs;
        this.isCrossPage = isCrossPage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackResumeCandidate)) {
            return false;
        }
        PlaybackResumeCandidate playbackResumeCandidate = (PlaybackResumeCandidate) obj;
        // Compares all three fields, the same ones mixed into hashCode, so equal candidates always
        // hash alike.
        return this.cid == playbackResumeCandidate.cid && this.positionMs == playbackResumeCandidate.positionMs && this.isCrossPage == playbackResumeCandidate.isCrossPage;
    }

    @Override
    public final int hashCode() {
        // Computes (hash(cid) * 31 + hash(positionMs)) * 31 + hash(isCrossPage); for cid 1,
        // positionMs 2 and false that is (31 + 2) * 31 + 1237 = 2260.
        return Boolean.hashCode(this.isCrossPage) + (Long.hashCode(this.cid) * 31 + Long.hashCode(this.positionMs)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder beginString = new StringBuilder("PlaybackResumeCandidate(cid=");
        beginString.append(this.cid);
        beginString.append(", positionMs=");
        beginString.append(this.positionMs);
        beginString.append(", isCrossPage=");
        beginString.append(this.isCrossPage);
        beginString.append(")");
        return beginString.toString();
    }
}
