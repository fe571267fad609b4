/*
 * Returns the KSerializer that RelationTagMembersResponse's companion object provides; the method
 * adds nothing of its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RelationTagMembersResponseSerializers {
    public final KSerializer<RelationTagMembersResponse> serializer() {
        return RelationTagMembersResponse.Companion.serializer();
    }
}
