/*
 * Returns QrCodeResponse's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class QrCodeResponseSerializers {
    public final KSerializer<QrCodeResponse> serializer() {
        return QrCodeResponse.Companion.serializer();
    }
}
