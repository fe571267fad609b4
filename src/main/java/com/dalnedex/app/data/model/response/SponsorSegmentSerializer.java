/*
 * Hands out SponsorSegment's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SponsorSegmentSerializer {
   public final KSerializer<SponsorSegment> serializer() {
      return SponsorSegment.Companion.serializer();
   }
}
