/*
 * Hands out ReplyLevelInfo's kotlinx.serialization serializer by asking its companion object for
 * it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplyLevelInfoSerializer {
   public final KSerializer<ReplyLevelInfo> serializer() {
      return ReplyLevelInfo.Companion.serializer();
   }
}
