/*
 * Hands out SearchDefaultResponse's kotlinx.serialization serializer by asking its companion
 * object for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SearchDefaultResponseSerializer {
   public final KSerializer<SearchDefaultResponse> serializer() {
      return SearchDefaultResponse.Companion.serializer();
   }
}
