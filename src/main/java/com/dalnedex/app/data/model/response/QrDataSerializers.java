/*
 * Returns QrData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class QrDataSerializers {
    public final KSerializer<QrData> serializer() {
        return QrData.Companion.serializer();
    }
}
