/*
 * Returns MessageHistoryData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MessageHistoryDataSerializers {
    public final KSerializer<MessageHistoryData> serializer() {
        return MessageHistoryData.Companion.serializer();
    }
}
