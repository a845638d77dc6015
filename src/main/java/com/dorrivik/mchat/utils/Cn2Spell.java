package com.dorrivik.mchat.utils;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, for sorting and filtering names by letter.
 * <p>
 * The 3755 level-1 characters of GB2312 (the common ones, nearly all surnames included) are
 * ordered by pinyin, so a character's initial is found from its GB2312 code alone: FIRSTS holds
 * the first level-1 character of each initial letter, and a character belongs to the last of
 * them whose code is not above its own. No i, u or v initial exists in pinyin. Characters outside
 * level 1 (rarer ones, which GB2312 orders by radical) and everything non-Chinese are kept as
 * they are.
 */
public class Cn2Spell {
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /** One past the last level-1 code. */
    private static final int LEVEL1_END = 0xD7FA;
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final int[] STARTS = new int[FIRSTS.length()];

    static {
        for (int i = 0; i < STARTS.length; i++) {
            STARTS[i] = gbCode(FIRSTS.charAt(i));
        }
    }

    private Cn2Spell() {
    }

    /**
     * One lower-case initial per level-1 Chinese character, other characters unchanged:
     * "张三abc" gives "zsabc". null gives "".
     */
    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c < 0x80 ? c : initial(c));
        }
        return sb.toString();
    }

    private static char initial(char c) {
        int code = gbCode(c);
        if (code < STARTS[0] || code >= LEVEL1_END) {
            return c;
        }
        for (int i = STARTS.length - 1; i > 0; i--) {
            if (code >= STARTS[i]) {
                return LETTERS.charAt(i);
            }
        }
        return LETTERS.charAt(0);
    }

    /** The two-byte GB2312 code of c, or -1 when GB2312 has no such character. */
    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return -1;
        }
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
