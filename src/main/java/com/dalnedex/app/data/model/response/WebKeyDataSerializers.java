/*
 * Returns WebKeyData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class WebKeyDataSerializers {
    public final KSerializer<WebKeyData> serializer() {
        return WebKeyData.Companion.serializer();
    }
}
