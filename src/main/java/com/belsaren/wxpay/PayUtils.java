/*
 * Builds fields for WeChat pay requests. genNonceStr hashes random bytes into hex. genSign joins
 * the sorted parameters as key=value pairs, appends the merchant key read from app config, and
 * returns the MD5 hex in upper case.
 */
package com.belsaren.wxpay;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.SortedMap;

import quasano.AppContext;

/**
 * WeChat pay request helpers: a random nonce and the MD5 sign of the sorted parameters with the
 * merchant key from pay_config.prop (empty by default, so WeChat refuses the sign).
 */
public final class PayUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PayUtils() {
    }

    public static String genNonceStr() {
        // 16 bytes from SecureRandom hash to 32 lowercase hex characters.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return md5(bytes);
    }

    public static String genSign(SortedMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // SortedMap iterates in ascending key order, which the joined string depends on. Null and
        // empty values are skipped, and the trailing '&' of the last pair is followed by "key=".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        builder.append("key=").append(AppContext.getConfig("pay_config.prop", "wechat_api_key", ""));
        // The sign is the uppercase hex MD5 of the joined string's UTF-8 bytes.
        return md5(builder.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    private static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // With a Byte argument, %02x prints a negative byte as its unsigned value, so each
                // byte yields exactly two digits, e.g. -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
