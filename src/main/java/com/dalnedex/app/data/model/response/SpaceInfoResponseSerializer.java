/*
 * Hands out SpaceInfoResponse's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceInfoResponseSerializer {
   public final KSerializer<SpaceInfoResponse> serializer() {
      return SpaceInfoResponse.Companion.serializer();
   }
}
