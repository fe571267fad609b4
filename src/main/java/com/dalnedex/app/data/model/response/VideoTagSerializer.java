/*
 * Hands out VideoTag's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class VideoTagSerializer {
   public final KSerializer<VideoTag> serializer() {
      return VideoTag.Companion.serializer();
   }
}
