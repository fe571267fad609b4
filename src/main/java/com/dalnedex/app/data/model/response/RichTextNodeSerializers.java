/*
 * Returns RichTextNode's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RichTextNodeSerializers {
    public final KSerializer<RichTextNode> serializer() {
        return RichTextNode.Companion.serializer();
    }
}
