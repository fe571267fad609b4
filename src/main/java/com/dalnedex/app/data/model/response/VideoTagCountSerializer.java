/*
 * Hands out VideoTagCount's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class VideoTagCountSerializer {
   public final KSerializer<VideoTagCount> serializer() {
      return VideoTagCount.Companion.serializer();
   }
}
