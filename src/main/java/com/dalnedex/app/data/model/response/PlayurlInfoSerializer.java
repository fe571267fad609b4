/*
 * Hands out PlayurlInfo's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PlayurlInfoSerializer {
   public final KSerializer<PlayurlInfo> serializer() {
      return PlayurlInfo.Companion.serializer();
   }
}
