/*
 * Hands out EmoteInfo's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class EmoteInfoSerializer {
   public final KSerializer<EmoteInfo> serializer() {
      return EmoteInfo.Companion.serializer();
   }
}
