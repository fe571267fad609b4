/*
 * Returns the KSerializer that OnlineData's companion object provides, adding no logic.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class OnlineDataSerializers {
    public final KSerializer<OnlineData> serializer() {
        return OnlineData.Companion.serializer();
    }
}
