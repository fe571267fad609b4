/*
 * Returns the KSerializer that HasCoinedResponse's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class HasCoinedResponseSerializers {
    public final KSerializer<HasCoinedResponse> serializer() {
        return HasCoinedResponse.Companion.serializer();
    }
}
