/*
 * Supplies the kotlinx.serialization serializer for StoredAccountSession by delegating to that
 * class's companion.
 */
package com.dalnedex.app.core.store;

import kotlinx.serialization.KSerializer;

public final class StoredAccountSessionCompanion {
    public final KSerializer<StoredAccountSession> serializer() {
        return StoredAccountSession.Companion.serializer();
    }
}
