/*
 * Returns SessionListResponse's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SessionListResponseSerializers {
    public final KSerializer<SessionListResponse> serializer() {
        return SessionListResponse.Companion.serializer();
    }
}
