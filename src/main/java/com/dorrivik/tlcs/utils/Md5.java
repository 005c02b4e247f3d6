package com.dorrivik.tlcs.utils;

import java.security.MessageDigest;

public class Md5 {
    /**
     * The hex MD5 of the UTF-8 bytes of s, in lower case.
     */
    public static String encode(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
