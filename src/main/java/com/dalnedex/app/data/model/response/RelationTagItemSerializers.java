/*
 * Returns the KSerializer that RelationTagItem's companion object provides, adding no logic of its
 * own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class RelationTagItemSerializers {
    public final KSerializer<RelationTagItem> serializer() {
        return RelationTagItem.Companion.serializer();
    }
}
