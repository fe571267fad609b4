/*
 * Hands out SpaceDynamicStat's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicStatSerializer {
   public final KSerializer<SpaceDynamicStat> serializer() {
      return SpaceDynamicStat.Companion.serializer();
   }
}
