/*
 * Converts between byte arrays and standard Base64 text using the '+' and '/' alphabet with '='
 * padding, and wraps both directions for UTF-8 strings. Two lookup tables built once in the static
 * block drive the work: encode maps 6-bit values to characters, and decode maps characters back to
 * values. Before decoding, whitespace is stripped and each character is checked. Decoding is
 * strict and returns null for a length that is not a multiple of four, for a character outside the
 * alphabet, for misplaced padding, or for padding whose dropped bits are not zero.
 */
package com.cybetra.yami.common.utils;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {

    // --- 常量参数 ---
    private static final int ALPHABET_SIZE = 64;
    private static final int HEX_BASE = 16;
    private static final int BITS_PER_GROUP = 24;
    private static final int BLOCK_SIZE = 4;
    private static final int BYTE_BITS = 8;
    private static final int ASCII_SIZE = 128;
    private static final int SIGN_BIT = -128;

    // --- Base64标准参数 ---
    // padding characters
    private static final char PAD_CHAR = '=';
    private static final boolean DEBUG_ENABLED = false;

    // char->byte table, as the inverse of below table
    private static final byte[] DECODE_TABLE;
    // byte->char table
    private static final char[] ENCODE_TABLE;

    static {
        DECODE_TABLE = new byte[ASCII_SIZE];
        ENCODE_TABLE = new char[ALPHABET_SIZE];

        // Fill all decode bytes to -1 meaning not in alphabet
        for (int i = 0; i < ASCII_SIZE; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        // Then do mappings

        // a-z = 26-51, easy
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        // A-Z = 0-25, easy
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        // 0-9 = 52-61, easy
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        // special chars
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
        // Fill char arrays

        // A-Z
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        // a-z
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        // 0-9
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Whether the char belongs to the Base64 alphabet.
     */
    private static boolean isBase64Char(char c) {
        // The range check runs first so that a character at or above 128 never indexes past the
        // 128-entry table. '=' maps to -1, so it counts as outside the alphabet.
        return (c < ASCII_SIZE && DECODE_TABLE[c] != -1);
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        // This is the total number of input bits. It is zero only for an empty array, which
        // encodes to an empty string.
        int unsecureLen = (data.length * BYTE_BITS);
        if (unsecureLen == 0) {
            return "";
        }

        // convert to base64 format
        int numBlock = (unsecureLen / BITS_PER_GROUP);
        // The remainder is 0, 8 or 16, because the input is whole bytes. For 5 bytes, 40 bits give
        // one full block and 16 leftover bits, so the output is 8 characters ending in one '='.
        int cntBits = unsecureLen % BITS_PER_GROUP;

        char[] chartext = new char[(cntBits != 0 ? numBlock + 1 : numBlock) * BLOCK_SIZE];
        int i, p, c;

        for (i = 0, c = 0, p = 0; i < numBlock; i++) {
            byte b1 = data[p++];
            byte b2 = data[p++];
            byte b3 = data[p++];
            byte sb1 = (byte) (b1 & 0x03);
            byte sb2 = (byte) (b2 & 0x0F);

            // Bytes are signed and >> copies the sign bit, so for a negative byte the XOR clears
            // the sign-filled top bits. For b1 = 0x80, b1 >> 2 is 0xFFFFFFE0, the XOR with 0xC0
            // gives 0xFFFFFF20, and the byte cast leaves 0x20.
            byte bch1 = (byte) ((b1 & SIGN_BIT) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
            byte bch2 = (byte) ((b2 & SIGN_BIT) == 0 ? (b2 >> 4) : ((b2 >> 4) ^ 0xF0));
            byte bch3 = (byte) ((b3 & SIGN_BIT) == 0 ? (b3 >> 6) : ((b3 >> 6) ^ 0xFC));

            chartext[c++] = ENCODE_TABLE[bch1];
            // The second character joins b1's low 2 bits, placed as bits 4-5, with b2's high 4
            // bits. The third character joins b2's low 4 bits with b3's top 2 bits, and the fourth
            // is b3's low 6 bits.
            chartext[c++] = ENCODE_TABLE[bch2 | (sb1 << 4)];
            chartext[c++] = ENCODE_TABLE[(sb2 << 2) | bch3];
            chartext[c++] = ENCODE_TABLE[b3 & 0x3F];
        }

        // One leftover byte gives two characters, the second holding its low 2 bits zero-filled on
        // the right, then two '='.
        if (cntBits == BYTE_BITS) {
            byte b1 = data[p];
            byte sb1 = (byte) (b1 & 0x03);
            byte bch1 = (byte) ((b1 & SIGN_BIT) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));

            chartext[c++] = ENCODE_TABLE[bch1];
            chartext[c++] = ENCODE_TABLE[sb1 << 4];
            chartext[c++] = PAD_CHAR;
            chartext[c++] = PAD_CHAR;
        } else if (cntBits == 2 * BYTE_BITS) {
            // Two leftover bytes give three characters, the last holding b2's low 4 bits plus two
            // zero bits, then one '='.
            byte b1 = data[p++];
            byte b2 = data[p];

            byte sb1 = (byte) (b1 & 0x03);
            byte sb2 = (byte) (b2 & 0x0F);
            byte bch1 = (byte) ((b1 & SIGN_BIT) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
            byte bch2 = (byte) ((b2 & SIGN_BIT) == 0 ? (b2 >> 4) : ((b2 >> 4) ^ 0xF0));

            chartext[c++] = ENCODE_TABLE[bch1];
            chartext[c++] = ENCODE_TABLE[bch2 | (sb1 << 4)];
            chartext[c++] = ENCODE_TABLE[(sb2 << 2)];
            chartext[c++] = PAD_CHAR;
        }

        return new String(chartext);
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }

        char[] chartext = str.toCharArray();
        // Spaces, tabs, CR and LF are removed in place before the length check, so line-wrapped
        // input decodes. Unpadded input such as "QQ" then fails that check.
        int cLen = stripWhitespace(chartext);

        // convert to byte format
        if (cLen % BLOCK_SIZE != 0) {
            return null;
        }

        int numBlock = (cLen / BLOCK_SIZE);

        if (numBlock == 0) {
            return new byte[0];
        }

        byte[] data = new byte[numBlock * 3];
        int i, c, p;

        // Every block except the last must hold four alphabet characters, so a '=' here returns
        // null.
        for (i = 0, p = 0, c = 0; i < numBlock - 1; i++) {
            char c1 = chartext[c++];

            if (!isBase64Char(c1)) {
                return null;
            }

            char c2 = chartext[c++];

            if (!isBase64Char(c2)) {
                return null;
            }

            char c3 = chartext[c++];

            if (!isBase64Char(c3)) {
                return null;
            }

            char c4 = chartext[c++];

            if (!isBase64Char(c4)) {
                return null;
            }

            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];

            // Decoded values are 0..63 and never negative, so >> needs no mask. The byte cast
            // drops bits shifted above bit 7.
            data[p++] = (byte) ((b1 << 2) | (b2 >> 4));
            data[p++] = (byte) (((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));
            data[p++] = (byte) ((b3 << 6) | b4);
        }

        char c1 = chartext[c++];

        if (!isBase64Char(c1)) {
            return null;
        }

        char c2 = chartext[c++];

        if (!isBase64Char(c2)) {
            return null;
        }

        byte b1 = DECODE_TABLE[c1];
        byte b2 = DECODE_TABLE[c2];

        char c3 = chartext[c++];
        char c4 = chartext[c];

        // Three endings are accepted: four data characters fill the last 3 slots of data, "=="
        // gives one byte, and one '=' gives two bytes. Any other ending returns null.
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];

            data[p++] = (byte) ((b1 << 2) | (b2 >> 4));
            data[p++] = (byte) (((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));
            data[p++] = (byte) ((b3 << 6) | b4);
        } else if (isPadChar(c3) && isPadChar(c4)) {
            // verify that the encoded string did not contain any data without
            // bits
            byte b2_4 = (byte) (b2 & 0x0F);

            // Non-zero low bits in b2 would have no byte to hold them, so the block is rejected.
            // For "QQ==" both values are 16, 16 & 0x0F is 0, and the byte is 16 << 2 | 16 >> 4 =
            // 65.
            if (b2_4 != 0) {
                return null;
            }

            byte[] out = new byte[p + 1];

            System.arraycopy(data, 0, out, 0, p);
            out[p++] = (byte) ((b1 << 2) | (b2 >> 4));

            return out;
        } else if (isBase64Char(c3) && isPadChar(c4)) {
            byte b3 = DECODE_TABLE[c3];
            // verify that the encoded string did not contain any data without
            // bits
            byte b3_2 = (byte) (b3 & 0x03);

            // Likewise, b3's low 2 bits must be zero, because they do not fit in the two output
            // bytes.
            if (b3_2 != 0) {
                return null;
            }

            byte[] out = new byte[p + 2];

            System.arraycopy(data, 0, out, 0, p);
            out[p++] = (byte) ((b1 << 2) | (b2 >> 4));
            out[p++] = (byte) (((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));

            return out;
        } else {
            return null;
        }

        return data;
    }

    /**
     * Moves the non-whitespace characters, in order, to the front of the array and returns their
     * count. Slots past that count keep stale characters, so the caller must ignore them.
     */
    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        int len = chars.length;
        int idx = 0;

        for (int i = 0; i < len; i++) {
            char c = chars[i];

            if (!isWhitespace(c)) {
                chars[idx++] = c;
            }
        }

        return idx;
    }

    public static String encodeString(String data) {
        byte[] bt = null;
        try {
            bt = data.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bt == null ? null : encode(bt);
    }

    public static String decodeString(String data) {
        if (data != null) {
            try {
                byte[] result = decode(data);
                // If decode returns null, this constructor throws, and the catch turns that, like
                // any other exception, into a null result.
                return new String(result, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }
}
