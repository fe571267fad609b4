/*
 * Exposes MessageFeedLikeItem's companion-supplied KSerializer through an instance method that
 * only delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class MessageFeedLikeItemSerializers {
    public final KSerializer<MessageFeedLikeItem> serializer() {
        return MessageFeedLikeItem.Companion.serializer();
    }
}
