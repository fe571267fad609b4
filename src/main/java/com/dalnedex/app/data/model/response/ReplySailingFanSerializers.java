/*
 * Exposes ReplySailingFan's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplySailingFanSerializers {
    public final KSerializer<ReplySailingFan> serializer() {
        return ReplySailingFan.Companion.serializer();
    }
}
