/*
 * Hands out LiveEmoticonData's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveEmoticonDataSerializer {
   public final KSerializer<LiveEmoticonData> serializer() {
      return LiveEmoticonData.Companion.serializer();
   }
}
