/*
 * Hands out SearchArticleResponse's kotlinx.serialization serializer by asking its companion
 * object for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SearchArticleResponseSerializer {
   public final KSerializer<SearchArticleResponse> serializer() {
      return SearchArticleResponse.Companion.serializer();
   }
}
