package com.cybetra.yami.common.http;

import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.ui.live.utils.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

/**
 * The "sign" header of gateway requests: HMAC-SHA256 (upper-case hex) keyed with the app secret,
 * over the gateway path, the upper-cased method, the timestamp, the query sorted by parameter and
 * the secret.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySignTest {

    private static String hmac(String text, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void signsPathMethodTimestampAndSortedQuery() throws Exception {
        String key = AppEnvironment.imKey;
        assertEquals(hmac("/gateway/match/order/12?requestMethod=GET&timestamp=1700000000000&a=1&b=2&appSecret=" + key, key),
                SignUtils.signRequest("1700000000000", "/gateway/match/order/12?b=2&a=1", "get"));
        assertEquals(hmac("/gateway/user/follow?requestMethod=POST&timestamp=1700000000000&appSecret=" + key, key),
                SignUtils.signRequest("1700000000000", "/gateway/user/follow", "POST"));
    }
}
