/*
 * Returns TencentData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class TencentDataSerializers {
    public final KSerializer<TencentData> serializer() {
        return TencentData.Companion.serializer();
    }
}
