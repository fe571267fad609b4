/*
 * Exposes WatchLaterResponse's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class WatchLaterResponseSerializers {
    public final KSerializer<WatchLaterResponse> serializer() {
        return WatchLaterResponse.Companion.serializer();
    }
}
