/*
 * Turns a response's content into text by Base64.DEFAULT decoding and then reading the bytes as
 * UTF-8, with no other change.
 */
package com.ss.baselib.base.stat.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The server sends each response's content as Base64 of its UTF-8 text.
 */
public class ResponseUtil {

    public static String decryptResponse(String content) {
        return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
