/*
 * Returns Dolby's serializer, asking its companion anew each call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DolbySerializers {
    public final KSerializer<Dolby> serializer() {
        return Dolby.Companion.serializer();
    }
}
