/*
 * Exposes LiveRcmdMajor's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveRcmdMajorSerializers {
    public final KSerializer<LiveRcmdMajor> serializer() {
        return LiveRcmdMajor.Companion.serializer();
    }
}
