/*
 * Hands out TvPollResponse's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class TvPollResponseSerializer {
   public final KSerializer<TvPollResponse> serializer() {
      return TvPollResponse.Companion.serializer();
   }
}
