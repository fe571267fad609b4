/*
 * Returns WebKeyResponse's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class WebKeyResponseSerializers {
    public final KSerializer<WebKeyResponse> serializer() {
        return WebKeyResponse.Companion.serializer();
    }
}
