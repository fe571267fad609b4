/*
 * Hands out PluginCapabilityManifest's kotlinx.serialization serializer by delegating to the
 * serializer() method on its Companion object.
 */
package com.dalnedex.app.core.plugin;

import kotlinx.serialization.KSerializer;

public final class PluginCapabilityManifestSerializerHolder {
    public final KSerializer<PluginCapabilityManifest> serializer() {
        return PluginCapabilityManifest.Companion.serializer();
    }
}
