/*
 * Hands out EmoteData's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class EmoteDataSerializer {
   public final KSerializer<EmoteData> serializer() {
      return EmoteData.Companion.serializer();
   }
}
