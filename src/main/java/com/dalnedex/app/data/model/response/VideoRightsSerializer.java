/*
 * Hands out VideoRights's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class VideoRightsSerializer {
   public final KSerializer<VideoRights> serializer() {
      return VideoRights.Companion.serializer();
   }
}
