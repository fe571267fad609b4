/*
 * Returns the KSerializer that LevelInfo's companion object provides, adding no logic.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LevelInfoSerializers {
    public final KSerializer<LevelInfo> serializer() {
        return LevelInfo.Companion.serializer();
    }
}
