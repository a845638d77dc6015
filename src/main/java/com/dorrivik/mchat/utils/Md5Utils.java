package com.dorrivik.mchat.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class Md5Utils {
    /**
     * Appended to a phone number before hashing it into the "sign" of an SMS-code request.
     */
    private static final String PHONE_SIGN_KEY = "mchat_sms_key";

    private Md5Utils() {
    }

    /**
     * MD5 of the text's bytes in the platform charset.
     */
    public static String getVal(String text) {
        return md5(text.getBytes(Charset.defaultCharset()));
    }

    public static String getVal_UTF8(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The sign sent with an SMS-code request: MD5 of phone + PHONE_SIGN_KEY.
     */
    public static String getPhoneMD5WitchKey(String phone) {
        return getVal_UTF8(phone + PHONE_SIGN_KEY);
    }

    private static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
