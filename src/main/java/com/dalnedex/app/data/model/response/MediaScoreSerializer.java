/*
 * Hands out MediaScore's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MediaScoreSerializer {
   public final KSerializer<MediaScore> serializer() {
      return MediaScore.Companion.serializer();
   }
}
