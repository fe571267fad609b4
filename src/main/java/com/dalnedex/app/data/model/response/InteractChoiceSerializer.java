/*
 * Hands out InteractChoice's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class InteractChoiceSerializer {
   public final KSerializer<InteractChoice> serializer() {
      return InteractChoice.Companion.serializer();
   }
}
