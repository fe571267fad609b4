/*
 * Hands out Rule's serializer by delegating to the serializer() method on its Companion.
 */
package com.dalnedex.app.core.plugin.json;

import kotlinx.serialization.KSerializer;

public final class RuleSerializerHolder {
    public final KSerializer<Rule> serializer() {
        return Rule.Companion.serializer();
    }
}
