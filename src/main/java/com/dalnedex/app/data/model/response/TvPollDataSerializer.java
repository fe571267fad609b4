/*
 * Hands out TvPollData's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class TvPollDataSerializer {
   public final KSerializer<TvPollData> serializer() {
      return TvPollData.Companion.serializer();
   }
}
