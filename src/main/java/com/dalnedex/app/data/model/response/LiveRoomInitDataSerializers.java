/*
 * Returns LiveRoomInitData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveRoomInitDataSerializers {
    public final KSerializer<LiveRoomInitData> serializer() {
        return LiveRoomInitData.Companion.serializer();
    }
}
