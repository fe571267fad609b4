/*
 * Hands out SpaceArticleCover's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceArticleCoverSerializer {
   public final KSerializer<SpaceArticleCover> serializer() {
      return SpaceArticleCover.Companion.serializer();
   }
}
