/*
 * Hands out TvQrData's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class TvQrDataSerializer {
   public final KSerializer<TvQrData> serializer() {
      return TvQrData.Companion.serializer();
   }
}
