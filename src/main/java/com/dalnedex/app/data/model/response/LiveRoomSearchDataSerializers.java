/*
 * Returns LiveRoomSearchData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveRoomSearchDataSerializers {
    public final KSerializer<LiveRoomSearchData> serializer() {
        return LiveRoomSearchData.Companion.serializer();
    }
}
