/*
 * Compares and converts case for ASCII letters only; every other character, non-ASCII letters
 * included, passes through unchanged, so no locale is consulted.
 */
package app.publisher

fun asciiEqualsIgnoreCase(first: String, second: String): Boolean {
    val length = first.length
    // The same instance counts as equal without a scan.
    if (first !== second) {
        if (length == second.length) {
            for (index in 0 until length) {
                val firstChar = first[index]
                val secondChar = second[index]
                if (firstChar != secondChar) {
                    // OR 0x20 maps 'A'..'Z' onto 'a'..'z', and minus 97 gives 0..25 for letters;
                    // as an unsigned Char anything below 'a' wraps high, e.g. '@' gives 0xFFFF, so
                    // >= 26 rejects unequal non-letters.
                    val letterOffset = ((firstChar.code or 0x20) - 97).toChar()
                    if (letterOffset >= '\u001a' || letterOffset != ((secondChar.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }
        return false
    }
    return true
}

fun isAsciiUpperCase(c: Char): Boolean {
    return c >= 'A' && c <= 'Z'
}

/**
 * Returns the same string when no uppercase letter occurs; otherwise it copies once and converts
 * from the first uppercase index on.
 */
fun toAsciiLowerCase(value: String): String {
    val length = value.length
    var index = 0
    while (index < length) {
        if (isAsciiUpperCase(value[index])) {
            val chars = value.toCharArray()
            while (index < length) {
                val c = chars[index]
                if (isAsciiUpperCase(c)) {
                    // Flips the case bit: 'A' (65) becomes 'a' (97).
                    chars[index] = (c.code xor 0x20).toChar()
                }
                index++
            }
            return String(chars)
        }
        index++
    }
    return value
}

/**
 * Same copy-on-first-hit scheme, for 'a'..'z'.
 */
fun toAsciiUpperCase(value: String): String {
    val length = value.length
    var index = 0
    while (index < length) {
        val current = value[index]
        if (current >= 'a' && current <= 'z') {
            val chars = value.toCharArray()
            while (index < length) {
                val c = chars[index]
                if (c >= 'a' && c <= 'z') {
                    chars[index] = (c.code xor 0x20).toChar()
                }
                index++
            }
            return String(chars)
        }
        index++
    }
    return value
}
