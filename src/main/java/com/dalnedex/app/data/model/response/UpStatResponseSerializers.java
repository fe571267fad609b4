/*
 * Returns the KSerializer that UpStatResponse's companion object provides, adding no logic of its
 * own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class UpStatResponseSerializers {
    public final KSerializer<UpStatResponse> serializer() {
        return UpStatResponse.Companion.serializer();
    }
}
