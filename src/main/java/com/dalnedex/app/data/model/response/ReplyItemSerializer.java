/*
 * Hands out ReplyItem's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplyItemSerializer {
   public final KSerializer<ReplyItem> serializer() {
      return ReplyItem.Companion.serializer();
   }
}
