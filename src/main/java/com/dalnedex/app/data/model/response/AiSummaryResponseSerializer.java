/*
 * Hands out AiSummaryResponse's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class AiSummaryResponseSerializer {
   public final KSerializer<AiSummaryResponse> serializer() {
      return AiSummaryResponse.Companion.serializer();
   }
}
