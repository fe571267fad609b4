/*
 * Returns the KSerializer that StreamInfo's companion object provides, adding no logic.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class StreamInfoSerializers {
    public final KSerializer<StreamInfo> serializer() {
        return StreamInfo.Companion.serializer();
    }
}
