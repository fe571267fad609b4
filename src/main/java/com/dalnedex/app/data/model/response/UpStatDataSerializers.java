/*
 * Exposes UpStatData's companion-supplied KSerializer through an instance method that only
 * delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class UpStatDataSerializers {
    public final KSerializer<UpStatData> serializer() {
        return UpStatData.Companion.serializer();
    }
}
