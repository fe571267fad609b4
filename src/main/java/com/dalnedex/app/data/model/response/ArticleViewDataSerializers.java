/*
 * Returns the KSerializer that ArticleViewData's companion object provides, adding no logic of its
 * own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ArticleViewDataSerializers {
    public final KSerializer<ArticleViewData> serializer() {
        return ArticleViewData.Companion.serializer();
    }
}
