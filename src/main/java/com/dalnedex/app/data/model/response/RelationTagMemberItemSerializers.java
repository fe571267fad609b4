/*
 * Exposes the KSerializer from RelationTagMemberItem's companion object through an instance method
 * that only delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RelationTagMemberItemSerializers {
    public final KSerializer<RelationTagMemberItem> serializer() {
        return RelationTagMemberItem.Companion.serializer();
    }
}
