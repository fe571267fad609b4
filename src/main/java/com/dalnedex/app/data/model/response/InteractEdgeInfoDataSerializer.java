/*
 * Hands out InteractEdgeInfoData's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class InteractEdgeInfoDataSerializer {
   public final KSerializer<InteractEdgeInfoData> serializer() {
      return InteractEdgeInfoData.Companion.serializer();
   }
}
