/*
 * Exposes PopularResponse's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PopularResponseSerializers {
    public final KSerializer<PopularResponse> serializer() {
        return PopularResponse.Companion.serializer();
    }
}
