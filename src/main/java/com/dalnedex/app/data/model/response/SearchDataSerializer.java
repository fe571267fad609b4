/*
 * Hands out SearchData's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SearchDataSerializer {
   public final KSerializer<SearchData> serializer() {
      return SearchData.Companion.serializer();
   }
}
