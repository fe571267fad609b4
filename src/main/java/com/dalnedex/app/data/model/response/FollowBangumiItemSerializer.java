/*
 * Hands out FollowBangumiItem's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FollowBangumiItemSerializer {
   public final KSerializer<FollowBangumiItem> serializer() {
      return FollowBangumiItem.Companion.serializer();
   }
}
