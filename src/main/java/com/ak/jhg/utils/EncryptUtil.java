package com.ak.jhg.utils;

import org.apache.commons.codec.binary.Hex;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing.
 */
public class EncryptUtil {

    /**
     * HMAC-SHA1 of the UTF-8 bytes of data under the UTF-8 bytes of key, as 40 lowercase hex
     * characters.
     */
    public static String encryptHmacSHA1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return new String(Hex.encodeHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
