/*
 * Hands out DynamicContentModule's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicContentModuleSerializer {
   public final KSerializer<DynamicContentModule> serializer() {
      return DynamicContentModule.Companion.serializer();
   }
}
