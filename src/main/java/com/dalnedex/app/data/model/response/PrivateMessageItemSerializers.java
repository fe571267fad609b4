/*
 * Returns PrivateMessageItem's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PrivateMessageItemSerializers {
    public final KSerializer<PrivateMessageItem> serializer() {
        return PrivateMessageItem.Companion.serializer();
    }
}
