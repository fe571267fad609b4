/*
 * Hands out AiSubtitle's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class AiSubtitleSerializer {
   public final KSerializer<AiSubtitle> serializer() {
      return AiSubtitle.Companion.serializer();
   }
}
