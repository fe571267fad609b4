/*
 * Returns MessageFeedUnreadResponse's serializer, asking its companion anew on every call; holds
 * no state.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MessageFeedUnreadResponseSerializers {
    public final KSerializer<MessageFeedUnreadResponse> serializer() {
        return MessageFeedUnreadResponse.Companion.serializer();
    }
}
