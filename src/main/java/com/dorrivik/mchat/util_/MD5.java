/*
 * Hashes text to a hex MD5 string.
 */
package com.dorrivik.mchat.util_;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private MD5() {
    }

    /**
     * MD5 of the text's UTF-8 bytes as 32 hex digits, lower-case when lowerCase is true.
     */
    public static String getMD5(String text, boolean lowerCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as ff instead
                // of a sign-extended value. %02 pads 10 to 0a.
                sb.append(String.format(lowerCase ? "%02x" : "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run. It
            // is rethrown unchecked so the method declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
