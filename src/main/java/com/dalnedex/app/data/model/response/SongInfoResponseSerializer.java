/*
 * Hands out SongInfoResponse's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SongInfoResponseSerializer {
   public final KSerializer<SongInfoResponse> serializer() {
      return SongInfoResponse.Companion.serializer();
   }
}
