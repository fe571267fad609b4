/*
 * Hands out BaseResponse's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BaseResponseSerializer {
   public final KSerializer<BaseResponse> serializer() {
      return BaseResponse.Companion.serializer();
   }
}
