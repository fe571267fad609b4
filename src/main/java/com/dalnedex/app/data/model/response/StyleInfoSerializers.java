/*
 * Exposes StyleInfo's companion-supplied KSerializer through an instance method that only
 * delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class StyleInfoSerializers {
    public final KSerializer<StyleInfo> serializer() {
        return StyleInfo.Companion.serializer();
    }
}
