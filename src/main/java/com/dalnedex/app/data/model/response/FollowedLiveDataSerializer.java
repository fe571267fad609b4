/*
 * Hands out FollowedLiveData's kotlinx.serialization serializer by asking its companion object for
 * it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FollowedLiveDataSerializer {
   public final KSerializer<FollowedLiveData> serializer() {
      return FollowedLiveData.Companion.serializer();
   }
}
