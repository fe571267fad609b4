/*
 * Hands out SongInfoData's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SongInfoDataSerializer {
   public final KSerializer<SongInfoData> serializer() {
      return SongInfoData.Companion.serializer();
   }
}
