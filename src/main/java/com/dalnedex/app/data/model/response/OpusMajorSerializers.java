/*
 * Returns the KSerializer that OpusMajor's companion object provides, adding no logic.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class OpusMajorSerializers {
    public final KSerializer<OpusMajor> serializer() {
        return OpusMajor.Companion.serializer();
    }
}
