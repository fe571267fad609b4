/*
 * Hands out BangumiVideoInfo's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BangumiVideoInfoSerializer {
   public final KSerializer<BangumiVideoInfo> serializer() {
      return BangumiVideoInfo.Companion.serializer();
   }
}
