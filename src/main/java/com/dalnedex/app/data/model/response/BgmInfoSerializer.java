/*
 * Hands out BgmInfo's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BgmInfoSerializer {
   public final KSerializer<BgmInfo> serializer() {
      return BgmInfo.Companion.serializer();
   }
}
