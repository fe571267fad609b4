/*
 * Hands out RecommendStat's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RecommendStatSerializer {
   public final KSerializer<RecommendStat> serializer() {
      return RecommendStat.Companion.serializer();
   }
}
