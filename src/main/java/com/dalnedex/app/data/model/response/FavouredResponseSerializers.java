/*
 * Returns FavouredResponse's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FavouredResponseSerializers {
    public final KSerializer<FavouredResponse> serializer() {
        return FavouredResponse.Companion.serializer();
    }
}
