/*
 * Exposes HasLikedResponse's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class HasLikedResponseSerializers {
    public final KSerializer<HasLikedResponse> serializer() {
        return HasLikedResponse.Companion.serializer();
    }
}
