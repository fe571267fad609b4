/*
 * Hands out RecommendResponse's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RecommendResponseSerializer {
   public final KSerializer<RecommendResponse> serializer() {
      return RecommendResponse.Companion.serializer();
   }
}
