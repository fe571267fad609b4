/*
 * Returns SplashBrandItem's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SplashBrandItemSerializers {
    public final KSerializer<SplashBrandItem> serializer() {
        return SplashBrandItem.Companion.serializer();
    }
}
