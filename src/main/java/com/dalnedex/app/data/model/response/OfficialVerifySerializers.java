/*
 * Exposes OfficialVerify's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class OfficialVerifySerializers {
    public final KSerializer<OfficialVerify> serializer() {
        return OfficialVerify.Companion.serializer();
    }
}
