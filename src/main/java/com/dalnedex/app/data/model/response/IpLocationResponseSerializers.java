/*
 * Returns the KSerializer that IpLocationResponse's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class IpLocationResponseSerializers {
    public final KSerializer<IpLocationResponse> serializer() {
        return IpLocationResponse.Companion.serializer();
    }
}
