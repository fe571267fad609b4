/*
 * Exposes FavoriteData's companion-supplied KSerializer through an instance method that only
 * delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FavoriteDataSerializers {
    public final KSerializer<FavoriteData> serializer() {
        return FavoriteData.Companion.serializer();
    }
}
