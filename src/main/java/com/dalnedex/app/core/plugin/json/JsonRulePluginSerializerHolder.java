/*
 * Hands out JsonRulePlugin's kotlinx.serialization serializer by delegating to the serializer()
 * method on its Companion object.
 */
package com.dalnedex.app.core.plugin.json;

import kotlinx.serialization.KSerializer;

public final class JsonRulePluginSerializerHolder {
    public final KSerializer<JsonRulePlugin> serializer() {
        return JsonRulePlugin.Companion.serializer();
    }
}
