/*
 * Hands out LoginResponse's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LoginResponseSerializer {
   public final KSerializer<LoginResponse> serializer() {
      return LoginResponse.Companion.serializer();
   }
}
