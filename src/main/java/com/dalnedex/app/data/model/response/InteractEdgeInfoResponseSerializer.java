/*
 * Hands out InteractEdgeInfoResponse's kotlinx.serialization serializer by asking its companion
 * object for it, unchanged, each call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class InteractEdgeInfoResponseSerializer {
   public final KSerializer<InteractEdgeInfoResponse> serializer() {
      return InteractEdgeInfoResponse.Companion.serializer();
   }
}
