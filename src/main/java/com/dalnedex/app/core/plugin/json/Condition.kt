/*
 * Sealed root type for plugin conditions, encoded and decoded through the custom
 * ConditionSerializer instead of a generated serializer.
 */
package com.dalnedex.app.core.plugin.json

import kotlinx.serialization.Serializable
import serializers.ConditionSerializer

@Serializable(with = ConditionSerializer::class)
public sealed class Condition
