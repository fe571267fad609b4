/*
 * Hands out SeasonsSeriesData's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeasonsSeriesDataSerializer {
   public final KSerializer<SeasonsSeriesData> serializer() {
      return SeasonsSeriesData.Companion.serializer();
   }
}
