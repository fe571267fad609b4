/*
 * Exposes LiveResponse's companion-supplied KSerializer through an instance method that only
 * delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveResponseSerializers {
    public final KSerializer<LiveResponse> serializer() {
        return LiveResponse.Companion.serializer();
    }
}
