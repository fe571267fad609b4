/*
 * Returns Flac's serializer, asking its companion anew each call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FlacSerializers {
    public final KSerializer<Flac> serializer() {
        return Flac.Companion.serializer();
    }
}
