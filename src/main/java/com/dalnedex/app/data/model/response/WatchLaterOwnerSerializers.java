/*
 * Returns the KSerializer that WatchLaterOwner's companion object provides, adding no logic of its
 * own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class WatchLaterOwnerSerializers {
    public final KSerializer<WatchLaterOwner> serializer() {
        return WatchLaterOwner.Companion.serializer();
    }
}
