/*
 * Returns SplashData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SplashDataSerializers {
    public final KSerializer<SplashData> serializer() {
        return SplashData.Companion.serializer();
    }
}
