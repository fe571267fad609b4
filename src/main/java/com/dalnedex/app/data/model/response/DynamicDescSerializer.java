/*
 * Hands out DynamicDesc's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicDescSerializer {
   public final KSerializer<DynamicDesc> serializer() {
      return DynamicDesc.Companion.serializer();
   }
}
