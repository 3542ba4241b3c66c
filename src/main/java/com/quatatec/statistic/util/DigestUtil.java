/*
 * Hashes a string or byte array with MessageDigest and renders the result as lowercase hex:
 * hexDigest calls digestHex, which runs digest and then toHex.
 */
package com.quatatec.statistic.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * 计算字符串的摘要并转为十六进制字符串，空输入返回空串
     */
    public static String hexDigest(String str) {
        String digestHex = "";
        if (null != str && str.length() != 0) {
            digestHex = digestHex(str.getBytes());
        }
        return digestHex;
    }

    public static byte[] digest(byte[] raw) {
        return digestBytes(raw, "");
    }

    public static String digestHex(final byte[] raw) {
        return toHex(digest(raw));
    }


    /**
     * 按给定算法名计算摘要，失败或输入为空时返回 null
     */
    private static byte[] digestBytes(byte[] data, String digest) {
        byte[] ret = null;
        // Null or empty data returns null before any MessageDigest is created.
        if (null == data || data.length <= 0) {
            return ret;
        }
        try {
            MessageDigest digestInstance = MessageDigest.getInstance(digest);
            digestInstance.update(data);
            ret = digestInstance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static String toHex(final byte[] raw) {
        if (raw == null) {
            // A null or empty digest yields "" so the hex methods never return null.
            return "";
        }
        final int length = raw.length;
        if (length <= 0) {
            return "";
        }
        final char[] hexChars = new char[length << 1];
        int index = 0;
        for (byte b : raw) {
            // Masking after the shift removes sign extension: byte 0xA3 is -93, -93 >> 4 is -6, -6
            // & 0xf is 10 giving 'a', and -93 & 0xf is 3, so the pair is "a3".
            hexChars[index++] = HEX_CHARS[(b >> 4) & 0xf];
            hexChars[index++] = HEX_CHARS[b & 0xf];
        }
        return new String(hexChars);
    }

}
