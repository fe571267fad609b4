package app.ui.login

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Draws a text (the login URL) as a QR code: byte mode, error correction level L, versions 1-10
 * (up to 271 bytes), with a quiet zone of two modules.
 */
object QrCodeEncoder {
    private const val MAX_VERSION = 10
    private const val QUIET_ZONE = 2

    // Level L, per version (index 0 unused).
    private val ECC_PER_BLOCK = intArrayOf(0, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18)
    private val BLOCKS = intArrayOf(0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4)

    /** A [sizePx] x [sizePx] bitmap, black modules on white. */
    fun encode(text: String, sizePx: Int): Bitmap {
        val modules = encodeModules(text.toByteArray(Charsets.UTF_8))
        val count = modules.size + QUIET_ZONE * 2
        val pixels = IntArray(sizePx * sizePx)
        for (y in 0 until sizePx) {
            val my = y * count / sizePx - QUIET_ZONE
            for (x in 0 until sizePx) {
                val mx = x * count / sizePx - QUIET_ZONE
                val dark = my in modules.indices && mx in modules.indices && modules[my][mx]
                pixels[y * sizePx + x] = if (dark) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, sizePx, sizePx, Bitmap.Config.ARGB_8888)
    }

    /** The module matrix, [row][column], true for dark. */
    private fun encodeModules(data: ByteArray): Array<BooleanArray> {
        val version = (1..MAX_VERSION).firstOrNull { dataCapacityBits(it) >= 4 + countBits(it) + data.size * 8 }
            ?: throw IllegalArgumentException("text too long for a QR code: ${data.size} bytes")
        val codewords = addEcc(version, dataCodewords(version, data))
        val matrix = Matrix(version * 4 + 17)
        matrix.drawFunctionPatterns(version)
        matrix.drawCodewords(codewords)
        var best = 0
        var bestPenalty = Int.MAX_VALUE
        for (mask in 0 until 8) {
            matrix.applyMask(mask)
            matrix.drawFormatBits(mask)
            val penalty = matrix.penalty()
            if (penalty < bestPenalty) {
                best = mask
                bestPenalty = penalty
            }
            matrix.applyMask(mask)
        }
        matrix.applyMask(best)
        matrix.drawFormatBits(best)
        return matrix.modules
    }

    private fun countBits(version: Int) = if (version <= 9) 8 else 16

    private fun rawCodewords(version: Int): Int {
        var bits = (16 * version + 128) * version + 64
        if (version >= 2) {
            val align = version / 7 + 2
            bits -= (25 * align - 10) * align - 55
            if (version >= 7) bits -= 36
        }
        return bits / 8
    }

    private fun dataCapacityBits(version: Int) =
        (rawCodewords(version) - ECC_PER_BLOCK[version] * BLOCKS[version]) * 8

    private fun dataCodewords(version: Int, data: ByteArray): ByteArray {
        val capacity = dataCapacityBits(version) / 8
        val bits = BitWriter()
        bits.append(0b0100, 4)
        bits.append(data.size, countBits(version))
        for (b in data) bits.append(b.toInt() and 0xFF, 8)
        bits.append(0, minOf(4, capacity * 8 - bits.length))
        bits.append(0, (8 - bits.length % 8) % 8)
        val out = bits.toBytes().copyOf(capacity)
        var pad = 0xEC
        for (i in bits.length / 8 until capacity) {
            out[i] = pad.toByte()
            pad = pad xor 0xEC xor 0x11
        }
        return out
    }

    /** Splits into blocks, adds each block's Reed-Solomon codewords and interleaves. */
    private fun addEcc(version: Int, data: ByteArray): ByteArray {
        val blocks = BLOCKS[version]
        val eccLen = ECC_PER_BLOCK[version]
        val raw = rawCodewords(version)
        val shortBlocks = blocks - raw % blocks
        val shortDataLen = raw / blocks - eccLen
        val divisor = rsDivisor(eccLen)
        val dataBlocks = ArrayList<ByteArray>()
        val eccBlocks = ArrayList<ByteArray>()
        var offset = 0
        for (i in 0 until blocks) {
            val len = shortDataLen + if (i < shortBlocks) 0 else 1
            val block = data.copyOfRange(offset, offset + len)
            offset += len
            dataBlocks.add(block)
            eccBlocks.add(rsRemainder(block, divisor))
        }
        val out = ByteArray(raw)
        var k = 0
        for (i in 0..shortDataLen) {
            for (block in dataBlocks) if (i < block.size) out[k++] = block[i]
        }
        for (i in 0 until eccLen) {
            for (block in eccBlocks) out[k++] = block[i]
        }
        return out
    }

    private fun rsDivisor(degree: Int): IntArray {
        val result = IntArray(degree)
        result[degree - 1] = 1
        var root = 1
        for (i in 0 until degree) {
            for (j in 0 until degree) {
                result[j] = gfMultiply(result[j], root)
                if (j + 1 < degree) result[j] = result[j] xor result[j + 1]
            }
            root = gfMultiply(root, 0x02)
        }
        return result
    }

    private fun rsRemainder(data: ByteArray, divisor: IntArray): ByteArray {
        val result = IntArray(divisor.size)
        for (b in data) {
            val factor = (b.toInt() and 0xFF) xor result[0]
            System.arraycopy(result, 1, result, 0, result.size - 1)
            result[result.size - 1] = 0
            for (i in result.indices) result[i] = result[i] xor gfMultiply(divisor[i], factor)
        }
        return ByteArray(result.size) { result[it].toByte() }
    }

    private fun gfMultiply(x: Int, y: Int): Int {
        var z = 0
        for (i in 7 downTo 0) {
            z = (z shl 1) xor ((z ushr 7) * 0x11D)
            z = z xor ((y ushr i) and 1) * x
        }
        return z
    }

    private class BitWriter {
        private val bits = ArrayList<Boolean>()
        val length: Int get() = bits.size

        fun append(value: Int, count: Int) {
            for (i in count - 1 downTo 0) bits.add((value ushr i) and 1 != 0)
        }

        fun toBytes(): ByteArray {
            val out = ByteArray((bits.size + 7) / 8)
            for (i in bits.indices) if (bits[i]) out[i / 8] = (out[i / 8].toInt() or (0x80 ushr (i % 8))).toByte()
            return out
        }
    }

    private class Matrix(val size: Int) {
        val modules = Array(size) { BooleanArray(size) }
        private val function = Array(size) { BooleanArray(size) }

        private fun set(x: Int, y: Int, dark: Boolean) {
            modules[y][x] = dark
            function[y][x] = true
        }

        fun drawFunctionPatterns(version: Int) {
            for (i in 0 until size) {
                set(6, i, i % 2 == 0)
                set(i, 6, i % 2 == 0)
            }
            drawFinder(3, 3)
            drawFinder(size - 4, 3)
            drawFinder(3, size - 4)
            val positions = alignmentPositions(version)
            val last = positions.size - 1
            for (i in positions.indices) {
                for (j in positions.indices) {
                    val corner = (i == 0 && j == 0) || (i == 0 && j == last) || (i == last && j == 0)
                    if (!corner) drawAlignment(positions[i], positions[j])
                }
            }
            // Reserved now, written with the chosen mask at the end.
            drawFormatBits(0)
            if (version >= 7) {
                var rem = version
                repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
                val bits = (version shl 12) or rem
                for (i in 0 until 18) {
                    val dark = (bits ushr i) and 1 != 0
                    val a = size - 11 + i % 3
                    val b = i / 3
                    set(a, b, dark)
                    set(b, a, dark)
                }
            }
        }

        private fun drawFinder(x: Int, y: Int) {
            for (dy in -4..4) {
                for (dx in -4..4) {
                    val dist = maxOf(Math.abs(dx), Math.abs(dy))
                    val xx = x + dx
                    val yy = y + dy
                    if (xx in 0 until size && yy in 0 until size) set(xx, yy, dist != 2 && dist != 4)
                }
            }
        }

        private fun drawAlignment(x: Int, y: Int) {
            for (dy in -2..2) {
                for (dx in -2..2) set(x + dx, y + dy, maxOf(Math.abs(dx), Math.abs(dy)) != 1)
            }
        }

        private fun alignmentPositions(version: Int): IntArray {
            if (version == 1) return IntArray(0)
            val count = version / 7 + 2
            val step = (version * 4 + count * 2 + 1) / (count * 2 - 2) * 2
            val result = IntArray(count)
            result[0] = 6
            var pos = size - 7
            for (i in count - 1 downTo 1) {
                result[i] = pos
                pos -= step
            }
            return result
        }

        /** Format bits for level L (01) and [mask], both copies, plus the dark module. */
        fun drawFormatBits(mask: Int) {
            val data = (1 shl 3) or mask
            var rem = data
            repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
            val bits = ((data shl 10) or rem) xor 0x5412
            fun bit(i: Int) = (bits ushr i) and 1 != 0
            for (i in 0..5) set(8, i, bit(i))
            set(8, 7, bit(6))
            set(8, 8, bit(7))
            set(7, 8, bit(8))
            for (i in 9 until 15) set(14 - i, 8, bit(i))
            for (i in 0 until 8) set(size - 1 - i, 8, bit(i))
            for (i in 8 until 15) set(8, size - 15 + i, bit(i))
            set(8, size - 8, true)
        }

        /** Zigzag placement in column pairs from the right; remainder bits stay light. */
        fun drawCodewords(data: ByteArray) {
            var i = 0
            var right = size - 1
            while (right >= 1) {
                if (right == 6) right = 5
                for (vert in 0 until size) {
                    for (j in 0..1) {
                        val x = right - j
                        val upward = ((right + 1) and 2) == 0
                        val y = if (upward) size - 1 - vert else vert
                        if (!function[y][x] && i < data.size * 8) {
                            modules[y][x] = ((data[i ushr 3].toInt() ushr (7 - (i and 7))) and 1) != 0
                            i++
                        }
                    }
                }
                right -= 2
            }
        }

        /** XORs the mask pattern over the data modules; applying it twice undoes it. */
        fun applyMask(mask: Int) {
            for (y in 0 until size) {
                for (x in 0 until size) {
                    val invert = when (mask) {
                        0 -> (x + y) % 2 == 0
                        1 -> y % 2 == 0
                        2 -> x % 3 == 0
                        3 -> (x + y) % 3 == 0
                        4 -> (x / 3 + y / 2) % 2 == 0
                        5 -> x * y % 2 + x * y % 3 == 0
                        6 -> (x * y % 2 + x * y % 3) % 2 == 0
                        else -> ((x + y) % 2 + x * y % 3) % 2 == 0
                    }
                    if (invert && !function[y][x]) modules[y][x] = !modules[y][x]
                }
            }
        }

        /** Runs of five or more, 2x2 blocks and dark/light balance (the finder-like rule is left out). */
        fun penalty(): Int {
            var result = 0
            for (horizontal in listOf(true, false)) {
                for (a in 0 until size) {
                    var run = 0
                    var last = false
                    for (b in 0 until size) {
                        val dark = if (horizontal) modules[a][b] else modules[b][a]
                        if (b > 0 && dark == last) {
                            run++
                        } else {
                            if (run >= 5) result += run - 2
                            run = 1
                        }
                        last = dark
                    }
                    if (run >= 5) result += run - 2
                }
            }
            var dark = 0
            for (y in 0 until size) {
                for (x in 0 until size) {
                    if (modules[y][x]) dark++
                    if (x + 1 < size && y + 1 < size) {
                        val c = modules[y][x]
                        if (c == modules[y][x + 1] && c == modules[y + 1][x] && c == modules[y + 1][x + 1]) result += 3
                    }
                }
            }
            val total = size * size
            result += (Math.abs(dark * 20 - total * 10) + total - 1) / total * 10
            return result
        }
    }
}
