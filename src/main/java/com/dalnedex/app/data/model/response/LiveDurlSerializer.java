/*
 * Hands out LiveDurl's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveDurlSerializer {
   public final KSerializer<LiveDurl> serializer() {
      return LiveDurl.Companion.serializer();
   }
}
