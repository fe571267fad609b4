/*
 * Hands out BuvidSpiData's serializer by delegating to the serializer() method on its Companion
 * object.
 */
package com.dalnedex.app.core.network;

import kotlinx.serialization.KSerializer;

public final class BuvidSpiDataSerializerHolder {
    public final KSerializer<BuvidSpiData> serializer() {
        return BuvidSpiData.Companion.serializer();
    }
}
