/*
 * Exposes the KSerializer from FavoriteResourceData's companion object through an instance method
 * that only delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FavoriteResourceDataSerializers {
    public final KSerializer<FavoriteResourceData> serializer() {
        return FavoriteResourceData.Companion.serializer();
    }
}
