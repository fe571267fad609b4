/*
 * Returns the KSerializer that UgcSection's companion object provides, adding no logic.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class UgcSectionSerializers {
    public final KSerializer<UgcSection> serializer() {
        return UgcSection.Companion.serializer();
    }
}
