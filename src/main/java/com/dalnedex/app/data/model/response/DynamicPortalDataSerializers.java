/*
 * Exposes DynamicPortalData's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicPortalDataSerializers {
    public final KSerializer<DynamicPortalData> serializer() {
        return DynamicPortalData.Companion.serializer();
    }
}
