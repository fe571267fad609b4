/*
 * Returns the KSerializer that DynamicPortalResponse's companion object provides; the method adds
 * nothing of its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicPortalResponseSerializers {
    public final KSerializer<DynamicPortalResponse> serializer() {
        return DynamicPortalResponse.Companion.serializer();
    }
}
