/*
 * Returns the KSerializer that MessageFeedLikeResponse's companion object provides; the method
 * adds nothing of its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MessageFeedLikeResponseSerializers {
    public final KSerializer<MessageFeedLikeResponse> serializer() {
        return MessageFeedLikeResponse.Companion.serializer();
    }
}
