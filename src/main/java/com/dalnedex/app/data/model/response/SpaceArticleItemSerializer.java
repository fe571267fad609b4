/*
 * Hands out SpaceArticleItem's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceArticleItemSerializer {
   public final KSerializer<SpaceArticleItem> serializer() {
      return SpaceArticleItem.Companion.serializer();
   }
}
