/*
 * Returns Dimension's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DimensionSerializers {
    public final KSerializer<Dimension> serializer() {
        return Dimension.Companion.serializer();
    }
}
