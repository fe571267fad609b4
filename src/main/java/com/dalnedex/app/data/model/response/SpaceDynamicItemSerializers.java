/*
 * Returns SpaceDynamicItem's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicItemSerializers {
    public final KSerializer<SpaceDynamicItem> serializer() {
        return SpaceDynamicItem.Companion.serializer();
    }
}
