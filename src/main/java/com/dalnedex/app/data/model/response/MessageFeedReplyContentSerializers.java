/*
 * Exposes the KSerializer from MessageFeedReplyContent's companion object through an instance
 * method that only delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MessageFeedReplyContentSerializers {
    public final KSerializer<MessageFeedReplyContent> serializer() {
        return MessageFeedReplyContent.Companion.serializer();
    }
}
