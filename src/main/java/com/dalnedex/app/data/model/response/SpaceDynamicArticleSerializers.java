/*
 * Returns the KSerializer that SpaceDynamicArticle's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicArticleSerializers {
    public final KSerializer<SpaceDynamicArticle> serializer() {
        return SpaceDynamicArticle.Companion.serializer();
    }
}
