/*
 * Exposes the KSerializer from RelationStatResponse's companion object through an instance method
 * that only delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RelationStatResponseSerializers {
    public final KSerializer<RelationStatResponse> serializer() {
        return RelationStatResponse.Companion.serializer();
    }
}
