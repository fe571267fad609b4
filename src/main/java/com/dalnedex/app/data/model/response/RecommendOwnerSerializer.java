/*
 * Hands out RecommendOwner's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RecommendOwnerSerializer {
   public final KSerializer<RecommendOwner> serializer() {
      return RecommendOwner.Companion.serializer();
   }
}
