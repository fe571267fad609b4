/*
 * Hands out MessageFeedAtContent's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MessageFeedAtContentSerializer {
   public final KSerializer<MessageFeedAtContent> serializer() {
      return MessageFeedAtContent.Companion.serializer();
   }
}
