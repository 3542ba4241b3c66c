/*
 * Builds request signatures. The path, the uppercased HTTP method, a timestamp, the query pairs in
 * sorted order and the app secret are joined into one text. signRequest assembles that text with
 * help from sortQueryParams. It then passes the text to hmacSha256 under the same secret, and the
 * result is an uppercase hex string.
 */
package com.cybetra.yami.ui.live.utils;

import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.Log;

import com.cybetra.yami.common.environment.AppEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加签工具类
 */
public class SignUtils {
   public static String appSecret = AppEnvironment.imKey;//app秘钥
   private String token;
   private String baseUrl;
    private Map<String, String> params;
    private String body;
    private long timestamp;

    private String signature;
    private long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;
    private static final long DEFAULT_TIMEOUT_MILLIS = 10 * 1000L;

    /**
     * Returns a new empty map with initial capacity 32; the API annotation only matters to lint.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Map<String, Object> createParams() {
        return new HashMap<>(32);
    }
    /**
     * Any exception from the Mac setup or the UTF-8 encoding is wrapped in a RuntimeException
     * carrying the cause's message.
     */
    public static String hmacSha256(String data, String key) {
        try {

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            //用给定密钥初始化 Mac 对象
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec secret_key = new SecretKeySpec(keyBytes, 0, keyBytes.length,"HmacSHA256");
            sha256_HMAC.init(secret_key);
            //完成 Mac 操作
            byte array[] = sha256_HMAC.doFinal(data.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (byte item : array) {
                // OR-ing with 0x100 always yields three hex digits, so substring(1,3) keeps two
                // with a leading zero: byte 0x0A gives "10a", then "0a". A 32-byte HMAC becomes 64
                // characters.
                sb.append(Integer.toHexString((item & 0xFF) | 0x100).substring(1,3));
            }

            return sb.toString().toUpperCase();
        } catch (Exception e) {
            throw new RuntimeException("通过HmacSHA256进行哈希出现异常：" + e.getMessage());
        }

    }


    /**
     * Sorts whole "key=value" pieces as strings, so "b=2&a=1" becomes "a=1&b=2", and equal keys
     * order by value. Input without "&" comes back unchanged.
     */
    public static String sortQueryParams(String content) {
        if(!content.contains("&")){
            return content;
        }
        List<String> keyParam = Arrays.asList(content.split("&"));
        Collections.sort(keyParam);
        String str = "";
        for (String string : keyParam) {
            str += string + "&";
        }
        // Drops the "&" left after the last piece.
        str = str.substring(0, str.length() - 1);
        return str;
    }

    /**
     * The signed text is path?requestMethod=METHOD&timestamp=T&sorted query&appSecret=..., and the
     * same secret is the HMAC key. The method is uppercased, so "get" and "GET" sign alike.
     */
    public static String signRequest(String timestamp, String url, String method) {
        StringBuilder stringBuilder;
        // Example: url "/api/room?b=2&a=1", method "post", timestamp "123" gives
        // "/api/room?requestMethod=POST&timestamp=123&a=1&b=2&appSecret=" followed by the secret.
        if (url.contains("?")) {
            stringBuilder = new StringBuilder(url.split("[?]")[0]);
            stringBuilder.append("?requestMethod=");
            stringBuilder.append(method.toUpperCase());
            stringBuilder.append("&timestamp=");
            stringBuilder.append(timestamp);
            stringBuilder.append("&");
            stringBuilder.append(sortQueryParams(url.split("[?]")[1]));
            stringBuilder.append("&");
        } else {
            stringBuilder = new StringBuilder(url);
            stringBuilder.append("?requestMethod=");
            stringBuilder.append(method.toUpperCase());
            stringBuilder.append("&timestamp=");
            stringBuilder.append(timestamp);
            stringBuilder.append("&");
        }
        stringBuilder.append("appSecret=").append(appSecret);
        String str = hmacSha256(stringBuilder.toString(),appSecret);
        Log.e("哈希后的签名:",""+str);
        return str;
    }

}
