/*
 * Hands out SearchDefaultData's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SearchDefaultDataSerializer {
   public final KSerializer<SearchDefaultData> serializer() {
      return SearchDefaultData.Companion.serializer();
   }
}
