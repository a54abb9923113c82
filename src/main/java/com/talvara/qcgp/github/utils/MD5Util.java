/*
 * Produces uppercase hex MD5 digests and request signatures. getSignForMap builds one canonical
 * string from a JSON object's keys in sorted order, then hashes it through getMD5String.
 */
package com.talvara.qcgp.github.utils;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * MD5 工具类，摘要为大写十六进制
 */
public class MD5Util {

    public static String getMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and the %02X pattern turn each byte into two digits: -1
                // becomes "FF" and 10 becomes "0A".
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text, yields "" instead of an exception.
            return "";
        }
    }

    /**
     * 参数签名：按参数名排序后拼成 key=value&...，再接上时间戳取 MD5
     */
    public static String getSignForMap(JSONObject params, long timestamp) {
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        // Sorting makes the signature independent of JSON key order; string order is
        // case-sensitive, so "Zip" sorts before "age".
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (!"Sign".equals(key)) {
                text.append(key).append('=').append(params.opt(key)).append('&');
            }
        }
        // Example: {"b":2,"a":1} with timestamp 99 hashes "a=1&b=2&99".
        text.append(timestamp);
        return getMD5String(text.toString());
    }
}
