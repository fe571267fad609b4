/*
 * Returns DecorateInfo's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DecorateInfoSerializers {
    public final KSerializer<DecorateInfo> serializer() {
        return DecorateInfo.Companion.serializer();
    }
}
