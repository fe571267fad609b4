/*
 * Hands out InteractDimension's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class InteractDimensionSerializer {
   public final KSerializer<InteractDimension> serializer() {
      return InteractDimension.Companion.serializer();
   }
}
