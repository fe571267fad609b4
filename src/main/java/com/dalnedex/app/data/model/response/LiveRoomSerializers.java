/*
 * Returns the KSerializer that LiveRoom's companion object provides, adding no logic.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveRoomSerializers {
    public final KSerializer<LiveRoom> serializer() {
        return LiveRoom.Companion.serializer();
    }
}
