package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FavFolderSourceSerializers {
    public final KSerializer<FavFolderSource> serializer() {
        // Unlike its siblings, this reads the class's cached serializer delegate (through the
        // enum's Companion) rather than a $serializer singleton.
        return FavFolderSource.Companion.serializer();
    }
}
