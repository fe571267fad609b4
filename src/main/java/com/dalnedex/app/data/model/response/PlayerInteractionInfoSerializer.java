/*
 * Hands out PlayerInteractionInfo's kotlinx.serialization serializer by asking its companion
 * object for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PlayerInteractionInfoSerializer {
   public final KSerializer<PlayerInteractionInfo> serializer() {
      return PlayerInteractionInfo.Companion.serializer();
   }
}
