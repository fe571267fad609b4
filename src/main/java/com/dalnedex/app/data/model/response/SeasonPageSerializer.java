/*
 * Hands out SeasonPage's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeasonPageSerializer {
   public final KSerializer<SeasonPage> serializer() {
      return SeasonPage.Companion.serializer();
   }
}
