package com.dalnedex.app.data.model.response

object JsonStringExtractor {
    /**
     * Reads the text of a JSON primitive as a number: "12", " 12.7 " and "1e3" all parse. Blank
     * or non-numeric text, and NaN or infinite values, give null.
     */
    fun extractDouble(raw: String): Double? {
        val value = raw.trim().toDoubleOrNull() ?: return null
        return if (value.isNaN() || value.isInfinite()) null else value
    }
}
