/*
 * Hands out HighlightStyle's kotlinx.serialization serializer by delegating to the serializer()
 * method on its Companion object.
 */
package com.dalnedex.app.core.plugin.json;

import kotlinx.serialization.KSerializer;

public final class HighlightStyleSerializerHolder {
    public final KSerializer<HighlightStyle> serializer() {
        return HighlightStyle.Companion.serializer();
    }
}
