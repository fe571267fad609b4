/*
 * Returns the KSerializer that FavoriteInfo's companion object provides, adding no logic.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FavoriteInfoSerializers {
    public final KSerializer<FavoriteInfo> serializer() {
        return FavoriteInfo.Companion.serializer();
    }
}
