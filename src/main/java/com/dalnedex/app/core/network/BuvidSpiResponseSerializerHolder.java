/*
 * Hands out BuvidSpiResponse's serializer by delegating to the serializer() method on its
 * Companion object.
 */
package com.dalnedex.app.core.network;

import kotlinx.serialization.KSerializer;

public final class BuvidSpiResponseSerializerHolder {
    public final KSerializer<BuvidSpiResponse> serializer() {
        return BuvidSpiResponse.Companion.serializer();
    }
}
