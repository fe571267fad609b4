/*
 * Hands out DynamicVipInfo's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicVipInfoSerializer {
   public final KSerializer<DynamicVipInfo> serializer() {
      return DynamicVipInfo.Companion.serializer();
   }
}
