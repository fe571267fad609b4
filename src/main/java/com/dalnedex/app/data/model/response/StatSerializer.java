/*
 * Hands out Stat's kotlinx.serialization serializer by asking its companion object.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class StatSerializer {
   public final KSerializer<Stat> serializer() {
      return Stat.Companion.serializer();
   }
}
