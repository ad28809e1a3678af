/*
 * Computes a 32-bit hash of a char range by turning chars into UTF-8 bytes on the fly and feeding
 * them four at a time into a block-mixing loop, then a tail step and a final avalanche. One shared
 * hasher instance is exposed; it keeps no state between calls, so each call is independent.
 */
package app.hash;

public final class Murmur3 {
    public static final Murmur3Hasher Companion = new Murmur3Hasher();

    public static final class Murmur3Hasher {
        private Murmur3Hasher() {
        }

        // MurmurHash3 (x86, 32 bit) over the UTF-8 encoding of the chars, encoded on the fly.
        public final int murmurhash3_x86_32(CharSequence data, int start, int length, int seed) {
            int end = start + length;
            int bitCount = 0;
            int totalBytes = 0;
            int buffer = 0;
            int index = start;
            while (index < end) {
                int next = index + 1;
                int encoded = data.charAt(index);
                int encodedBits = 8;
                // ASCII gives 1 byte, chars below 2048 give 2, a surrogate followed by another
                // in-range char gives 4 and consumes both chars, and the rest give 3; bytes are
                // packed low byte first, so 'é' (233) becomes 0xA9C3, bytes C3 A9.
                if (encoded < 128) {
                    index = next;
                } else if (encoded < 2048) {
                    encoded = (encoded & 0x3f | 0x80) << 8 | (encoded >> 6 | 0xc0);
                    index = next;
                    encodedBits = 16;
                } else if (encoded >= 55296 && encoded <= 57343 && next < end) {
                    index += 2;
                    // Subtracting 55232 rather than 55296 adds the 0x10000 offset after the shift
                    // by 10.
                    int codePoint = (encoded - 55232 << 10) + (data.charAt(next) & 0x3ff);
                    encoded = (codePoint & 0x3f | 0x80) << 24 | ((codePoint >> 18 | 0xf0) & 0xff
                            | (codePoint >> 12 & 0x3f | 0x80) << 8 | (codePoint >> 6 & 0x3f | 0x80) << 16);
                    encodedBits = 32;
                } else {
                    encoded = (encoded & 0x3f | 0x80) << 16 | (encoded >> 12 | 0xe0 | (encoded >> 6 & 0x3f | 0x80) << 8);
                    index = next;
                    encodedBits = 24;
                }
                // Appends the new bytes above those already buffered; any bits pushed past 32 are
                // lost here and recovered from encoded below.
                buffer |= encoded << bitCount;
                bitCount += encodedBits;
                // A full 4-byte block is mixed into seed, which serves as the running hash.
                if (bitCount >= 32) {
                    int k1 = buffer * -862048943;
                    int h1 = seed ^ (k1 >>> 17 | k1 << 15) * 461845907;
                    seed = (h1 >>> 19 | h1 << 13) * 5 - 430675100;
                    bitCount -= 32;
                    if (bitCount != 0) {
                        // Keeps the bytes of encoded that did not fit: with 24 bits buffered and a
                        // 2-byte char, bitCount becomes 8 and encoded >>> 8 keeps its second byte.
                        buffer = encoded >>> encodedBits - bitCount;
                    } else {
                        buffer = 0;
                    }
                    totalBytes += 4;
                }
            }
            // The 1 to 3 leftover bytes are mixed without the rotate-multiply-add step; bitCount
            // >> 3 converts leftover bits into bytes for the length.
            if (bitCount > 0) {
                totalBytes += bitCount >> 3;
                int k1 = buffer * -862048943;
                seed ^= (k1 << 15 | k1 >>> 17) * 461845907;
            }
            // Xors in the total byte length, then avalanches with xor-shifts and two multiplies.
            int h = seed ^ totalBytes;
            int mixed = (h ^ h >>> 16) * -2048144789;
            int result = (mixed ^ mixed >>> 13) * -1028477387;
            return result ^ result >>> 16;
        }
    }

}
