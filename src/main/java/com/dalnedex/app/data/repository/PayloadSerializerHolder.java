package com.dalnedex.app.data.repository;

import kotlinx.serialization.KSerializer;

public final class PayloadSerializerHolder {
    /**
     * Every call returns the same generated serializer for CommentPicturePayload.
     */
    public final KSerializer<CommentPicturePayload> serializer() {
        return CommentPicturePayload.Companion.serializer();
    }
}
