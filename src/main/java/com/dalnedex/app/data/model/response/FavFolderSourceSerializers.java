package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class FavFolderSourceSerializers {
    public final KSerializer<FavFolderSource> serializer() {
        // Unlike its siblings, this reads the class's cached serializer delegate rather than a
        // $serializer singleton, so the cast is needed.
        return (KSerializer) FavFolderSource.$cachedSerializer$delegate.getValue();
    }
}
