/*
 * Hands out LiveData's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveDataSerializer {
   public final KSerializer<LiveData> serializer() {
      return LiveData.Companion.serializer();
   }
}
