/*
 * Fills hex lookup tables once, at class load. lowerHexDigits maps each byte value to its two
 * lowercase hex characters packed into one int. hexDigitValues maps a character code from 0 to 255
 * to its digit value in either case, and to -1 for anything else.
 */
package app.codec;

public abstract class HexTables {
    public static final int[] lowerHexDigits;
    public static final long[] hexDigitValues;

    static {
        int i;
        // Each entry packs the two hex characters of a byte, the high digit in the upper 8 bits.
        int[] iArr = new int[256];
        for (int i2 = 0; i2 < 256; i2++) {
            // '\b' is the char 8, so the high character is shifted by 8 bits. For example, i2 =
            // 167 gives low '7' and high 'a', packed as 0x6137.
            iArr[i2] = "0123456789abcdef".charAt(i2 & 15) | ("0123456789abcdef".charAt(i2 >> 4) << '\b');
        }
        lowerHexDigits = iArr;
        int[] iArr2 = new int[256];
        for (int i3 = 0; i3 < 256; i3++) {
            iArr2[i3] = "0123456789ABCDEF".charAt(i3 & 15) | ("0123456789ABCDEF".charAt(i3 >> 4) << '\b');
        }
        int[] iArr3 = new int[256];
        for (int i4 = 0; i4 < 256; i4++) {
            iArr3[i4] = -1;
        }
        for (i = 0; i < "0123456789abcdef".length(); i++) {
            iArr3["0123456789abcdef".charAt(i)] = i;
        }
        for (int i5 = 0; i5 < "0123456789ABCDEF".length(); i5++) {
            iArr3["0123456789ABCDEF".charAt(i5)] = i5;
        }
        long[] jArr = new long[256];
        for (int i6 = 0; i6 < 256; i6++) {
            // -1 marks non-hex characters. The two passes that follow make both 'a' and 'A' map to
            // 10.
            jArr[i6] = -1;
        }
        for (int i7 = 0; i7 < "0123456789abcdef".length(); i7++) {
            jArr["0123456789abcdef".charAt(i7)] = i7;
        }
        for (int i8 = 0; i8 < "0123456789ABCDEF".length(); i8++) {
            jArr["0123456789ABCDEF".charAt(i8)] = i8;
        }
        hexDigitValues = jArr;
    }
}
