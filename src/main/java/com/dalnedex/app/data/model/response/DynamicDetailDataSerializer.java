/*
 * Hands out DynamicDetailData's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicDetailDataSerializer {
   public final KSerializer<DynamicDetailData> serializer() {
      return DynamicDetailData.Companion.serializer();
   }
}
