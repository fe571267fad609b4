/*
 * Hands out RegionPage's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RegionPageSerializer {
   public final KSerializer<RegionPage> serializer() {
      return RegionPage.Companion.serializer();
   }
}
