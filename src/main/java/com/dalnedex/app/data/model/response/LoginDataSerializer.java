/*
 * Hands out LoginData's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LoginDataSerializer {
   public final KSerializer<LoginData> serializer() {
      return LoginData.Companion.serializer();
   }
}
