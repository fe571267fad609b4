/*
 * Exposes SeriesItem's companion-supplied KSerializer through an instance method that only
 * delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeriesItemSerializers {
    public final KSerializer<SeriesItem> serializer() {
        return SeriesItem.Companion.serializer();
    }
}
