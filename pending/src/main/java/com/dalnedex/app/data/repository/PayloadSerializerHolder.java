package com.dalnedex.app.data.repository;

import kotlinx.serialization.KSerializer;

public final class PayloadSerializerHolder {
    /**
     * Every call returns the same $serializer.INSTANCE for CommentPicturePayload.
     */
    public final KSerializer<CommentPicturePayload> serializer() {
        return CommentPicturePayload.$serializer.INSTANCE;
    }
}
