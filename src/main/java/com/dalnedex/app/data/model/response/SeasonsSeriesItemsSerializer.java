/*
 * Hands out SeasonsSeriesItems's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeasonsSeriesItemsSerializer {
   public final KSerializer<SeasonsSeriesItems> serializer() {
      return SeasonsSeriesItems.Companion.serializer();
   }
}
