package com.cybetra.yami.common.update;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signature of the UserAgent header: the lowercase hex MD5 of the signed text.
 */
public class SignUtils {

    public static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
