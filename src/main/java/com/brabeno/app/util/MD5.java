package com.brabeno.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /** MD5 of the UTF-8 bytes of str, as 32 lower-case hex digits. */
    public static String getMD5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Same hash as getMD5. */
    public static String MD5(String str) {
        return getMD5(str);
    }

    /**
     * Hides an id in the QR codes and gets it back: each printable ASCII character is mirrored in
     * the range ' '..'~', so the same call encodes and decodes and the length stays.
     */
    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 0x20 && chars[i] <= 0x7e) {
                chars[i] = (char) (0x9e - chars[i]);
            }
        }
        return new String(chars);
    }
}
