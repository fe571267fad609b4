/*
 * Returns the KSerializer that MessageFeedReplyData's companion object provides; the method adds
 * nothing of its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MessageFeedReplyDataSerializers {
    public final KSerializer<MessageFeedReplyData> serializer() {
        return MessageFeedReplyData.Companion.serializer();
    }
}
