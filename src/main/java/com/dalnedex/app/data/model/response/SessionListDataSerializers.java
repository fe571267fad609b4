/*
 * Returns SessionListData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SessionListDataSerializers {
    public final KSerializer<SessionListData> serializer() {
        return SessionListData.Companion.serializer();
    }
}
