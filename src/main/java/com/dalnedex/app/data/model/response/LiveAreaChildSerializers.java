/*
 * Returns LiveAreaChild's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveAreaChildSerializers {
    public final KSerializer<LiveAreaChild> serializer() {
        return LiveAreaChild.Companion.serializer();
    }
}
