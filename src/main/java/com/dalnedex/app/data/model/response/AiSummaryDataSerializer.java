/*
 * Hands out AiSummaryData's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class AiSummaryDataSerializer {
   public final KSerializer<AiSummaryData> serializer() {
      return AiSummaryData.Companion.serializer();
   }
}
