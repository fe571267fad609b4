/*
 * Exposes KeyHitInfo's companion-supplied KSerializer through an instance method that only
 * delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class KeyHitInfoSerializers {
    public final KSerializer<KeyHitInfo> serializer() {
        return KeyHitInfo.Companion.serializer();
    }
}
