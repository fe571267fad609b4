/*
 * Hands out MobileFeedItem's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MobileFeedItemSerializer {
   public final KSerializer<MobileFeedItem> serializer() {
      return MobileFeedItem.Companion.serializer();
   }
}
