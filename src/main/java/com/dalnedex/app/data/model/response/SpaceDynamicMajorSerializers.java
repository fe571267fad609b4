/*
 * Returns SpaceDynamicMajor's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicMajorSerializers {
    public final KSerializer<SpaceDynamicMajor> serializer() {
        return SpaceDynamicMajor.Companion.serializer();
    }
}
