/*
 * Hands out MobileFeedData's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MobileFeedDataSerializer {
   public final KSerializer<MobileFeedData> serializer() {
      return MobileFeedData.Companion.serializer();
   }
}
