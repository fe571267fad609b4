/*
 * Returns the KSerializer that WatchLaterData's companion object provides, adding no logic of its
 * own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class WatchLaterDataSerializers {
    public final KSerializer<WatchLaterData> serializer() {
        return WatchLaterData.Companion.serializer();
    }
}
