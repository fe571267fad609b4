/*
 * Hands out TvQrCodeResponse's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class TvQrCodeResponseSerializer {
   public final KSerializer<TvQrCodeResponse> serializer() {
      return TvQrCodeResponse.Companion.serializer();
   }
}
