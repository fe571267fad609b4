/*
 * Hands out SpaceArticleData's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceArticleDataSerializer {
   public final KSerializer<SpaceArticleData> serializer() {
      return SpaceArticleData.Companion.serializer();
   }
}
