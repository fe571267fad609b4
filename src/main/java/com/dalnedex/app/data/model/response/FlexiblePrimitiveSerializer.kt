package com.dalnedex.app.data.model.response

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Holds the descriptor shared by the lenient primitive serializers (FlexibleBooleanSerializer,
 * FlexibleIntSerializer). On JSON they read any primitive, so it is declared as a string, the
 * widest primitive form.
 */
object FlexiblePrimitiveSerializer {
    val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FlexiblePrimitive", PrimitiveKind.STRING)
}
