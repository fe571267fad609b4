/*
 * Hands out MobileFeedPlayerArgs's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MobileFeedPlayerArgsSerializer {
   public final KSerializer<MobileFeedPlayerArgs> serializer() {
      return MobileFeedPlayerArgs.Companion.serializer();
   }
}
