/*
 * Returns DynamicRegionData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicRegionDataSerializers {
    public final KSerializer<DynamicRegionData> serializer() {
        return DynamicRegionData.Companion.serializer();
    }
}
