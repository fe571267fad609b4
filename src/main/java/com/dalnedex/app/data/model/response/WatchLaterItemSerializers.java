/*
 * Exposes WatchLaterItem's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class WatchLaterItemSerializers {
    public final KSerializer<WatchLaterItem> serializer() {
        return WatchLaterItem.Companion.serializer();
    }
}
