/*
 * Returns SplashBrandResponse's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SplashBrandResponseSerializers {
    public final KSerializer<SplashBrandResponse> serializer() {
        return SplashBrandResponse.Companion.serializer();
    }
}
