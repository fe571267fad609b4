/*
 * Hands out SpaceArticleCategory's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceArticleCategorySerializer {
   public final KSerializer<SpaceArticleCategory> serializer() {
      return SpaceArticleCategory.Companion.serializer();
   }
}
