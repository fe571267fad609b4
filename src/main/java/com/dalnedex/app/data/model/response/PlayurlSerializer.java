/*
 * Hands out Playurl's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PlayurlSerializer {
   public final KSerializer<Playurl> serializer() {
      return Playurl.Companion.serializer();
   }
}
