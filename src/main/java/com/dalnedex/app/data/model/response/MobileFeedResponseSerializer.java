/*
 * Hands out MobileFeedResponse's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MobileFeedResponseSerializer {
   public final KSerializer<MobileFeedResponse> serializer() {
      return MobileFeedResponse.Companion.serializer();
   }
}
