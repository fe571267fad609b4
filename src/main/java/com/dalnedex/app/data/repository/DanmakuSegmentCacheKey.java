/*
 * Value key pairing a cid with a segment index. Two keys built from the same numbers match in
 * hash-based maps and sets.
 */
package com.dalnedex.app.data.repository;

public final class DanmakuSegmentCacheKey {
   public final long cid;
   public final int segmentIndex;

   public DanmakuSegmentCacheKey(long cid, int segmentIndex) {
      this.cid = cid;
      this.segmentIndex = segmentIndex;
   }

   /**
    * Two keys are equal only when both cid and segmentIndex match. Any other type, or null, is
    * unequal.
    */
   public final boolean equals(Object other) {
      boolean equal;
      if (this == other) {
         equal = true;
      } else if ((other instanceof DanmakuSegmentCacheKey)
         && this.cid == ((DanmakuSegmentCacheKey)other).cid
         && this.segmentIndex == ((DanmakuSegmentCacheKey)other).segmentIndex) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   public final int hashCode() {
      // The hash is the cid hash times 31 plus the index. For example, cid 1 with segment 2 gives
      // 1 * 31 + 2 = 33, while cid 2 with segment 1 gives 63.
      return Integer.hashCode(this.segmentIndex) + Long.hashCode(this.cid) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DanmakuSegmentCacheKey(cid=");
      builder.append(this.cid);
      builder.append(", segmentIndex=");
      builder.append(this.segmentIndex);
      builder.append(")");
      return builder.toString();
   }
}
