package app.util.media

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

object AppUtils {
    /**
     * Tries the keys in order and returns the first value that is a primitive with non-blank text,
     * numbers included. If none matches, the result is "".
     */
    @JvmStatic
    fun getFirstNonBlank(root: JsonObject, vararg keys: String): String =
        keys.firstNotNullOfOrNull { key ->
            (root[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
        }.orEmpty()
}
