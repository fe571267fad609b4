/*
 * Hands out LiveDanmuInfoResponse's kotlinx.serialization serializer by asking its companion
 * object for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveDanmuInfoResponseSerializer {
   public final KSerializer<LiveDanmuInfoResponse> serializer() {
      return LiveDanmuInfoResponse.Companion.serializer();
   }
}
