/*
 * Signs request parameters by hashing them, in key order, together with the send time into a
 * 32-character lower-case MD5 hex string.
 */
package com.brinetra.patientsabt.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing and digests.
 */
public class SecurityUtils {

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2&...&sendTime=t", the parameters in key order.
     */
    public static String buildSign(TreeMap<String, String> params, String sendTime) {
        StringBuilder sb = new StringBuilder();
        // TreeMap iterates keys in ascending String order, uppercase before lowercase; {b=2, a=1}
        // with sendTime 100 gives "a=1&b=2&sendTime=100", and a null value appends "null".
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("sendTime=").append(sendTime);
        return md5(sb.toString());
    }

    /**
     * MD5 of the UTF-8 text, as lower-case hex.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte as two hex digits, so -1 gives "ff" and
                // not a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
