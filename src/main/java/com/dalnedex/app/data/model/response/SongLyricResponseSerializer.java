/*
 * Hands out SongLyricResponse's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SongLyricResponseSerializer {
   public final KSerializer<SongLyricResponse> serializer() {
      return SongLyricResponse.Companion.serializer();
   }
}
