/*
 * Returns MessageFeedUser's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MessageFeedUserSerializers {
    public final KSerializer<MessageFeedUser> serializer() {
        return MessageFeedUser.Companion.serializer();
    }
}
