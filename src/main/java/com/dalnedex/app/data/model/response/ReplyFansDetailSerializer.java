/*
 * Hands out ReplyFansDetail's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplyFansDetailSerializer {
   public final KSerializer<ReplyFansDetail> serializer() {
      return ReplyFansDetail.Companion.serializer();
   }
}
