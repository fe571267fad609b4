/*
 * Exposes the KSerializer from UploadCommentImageData's companion object through an instance
 * method that only delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class UploadCommentImageDataSerializers {
    public final KSerializer<UploadCommentImageData> serializer() {
        return UploadCommentImageData.Companion.serializer();
    }
}
