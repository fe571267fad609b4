/*
 * Hands out SmsCodeResponse's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SmsCodeResponseSerializer {
   public final KSerializer<SmsCodeResponse> serializer() {
      return SmsCodeResponse.Companion.serializer();
   }
}
