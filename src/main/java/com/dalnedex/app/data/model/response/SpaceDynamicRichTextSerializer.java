/*
 * Hands out SpaceDynamicRichText's kotlinx.serialization serializer by asking its companion object
 * for it, unchanged.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicRichTextSerializer {
   public final KSerializer<SpaceDynamicRichText> serializer() {
      return SpaceDynamicRichText.Companion.serializer();
   }
}
