/*
 * Hands out PlayerInfoResponse's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PlayerInfoResponseSerializer {
   public final KSerializer<PlayerInfoResponse> serializer() {
      return PlayerInfoResponse.Companion.serializer();
   }
}
