/*
 * Hands out EmojiInfo's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class EmojiInfoSerializer {
   public final KSerializer<EmojiInfo> serializer() {
      return EmojiInfo.Companion.serializer();
   }
}
