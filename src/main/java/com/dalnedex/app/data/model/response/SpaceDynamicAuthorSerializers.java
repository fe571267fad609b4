/*
 * Exposes SpaceDynamicAuthor's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicAuthorSerializers {
    public final KSerializer<SpaceDynamicAuthor> serializer() {
        return SpaceDynamicAuthor.Companion.serializer();
    }
}
