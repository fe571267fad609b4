/*
 * Returns SessionMessage's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SessionMessageSerializers {
    public final KSerializer<SessionMessage> serializer() {
        return SessionMessage.Companion.serializer();
    }
}
