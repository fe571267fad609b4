/*
 * Returns LiveRoomInitResponse's serializer, asking its companion anew on every call; holds no
 * state.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveRoomInitResponseSerializers {
    public final KSerializer<LiveRoomInitResponse> serializer() {
        return LiveRoomInitResponse.Companion.serializer();
    }
}
