/*
 * Exposes OnlineResponse's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class OnlineResponseSerializers {
    public final KSerializer<OnlineResponse> serializer() {
        return OnlineResponse.Companion.serializer();
    }
}
