/*
 * Phone helpers and EditText input filters. callPhone starts a direct call, and isMobile hands off
 * to the utils package check. The two setEditText methods each append a filter that strips either
 * whitespace or the SPECIAL characters from every edit. Both filters go through addFilter and
 * drop, so filters already on the field, such as a length limit, stay in place.
 */
package com.dorrivik.mchat.util_;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.dorrivik.mchat.utils.AppUtils;

import java.util.Arrays;
import java.util.regex.Pattern;

public class MobileUtil {
    /**
     * Each character is tested alone with matches(), so the class lists single ASCII and
     * full-width Chinese punctuation marks. Letters, digits and spaces are not in it.
     */
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"_\\-！￥…（）—【】‘’；：“”。，、？·]");

    private MobileUtil() {
    }

    /**
     * Calls the number straight away (the caller holds CALL_PHONE).
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application, start the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isMobile(String phone) {
        return AppUtils.isMobile(phone);
    }

    /**
     * Typed or pasted whitespace is dropped.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return drop(source, start, end, Pattern.compile("\\s"));
            }
        });
    }

    /**
     * Typed or pasted punctuation and symbols are dropped.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return drop(source, start, end, SPECIAL);
            }
        });
    }

    /** The filter is added to the ones the field already has. */
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        // copyOf keeps the existing filters first and leaves one empty slot at the end for the new
        // one.
        InputFilter[] added = Arrays.copyOf(filters, filters.length + 1);
        added[filters.length] = filter;
        editText.setFilters(added);
    }

    /** null keeps the input as it is; otherwise the input without the matching characters. */
    private static CharSequence drop(CharSequence source, int start, int end, Pattern pattern) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Against \s, "a" fails and " " matches, so a pasted "a b" becomes "ab".
            if (pattern.matcher(String.valueOf(c)).matches()) {
                dropped = true;
            } else {
                kept.append(c);
            }
        }
        // Returning null tells Android to accept the source unchanged, keeping any spans it
        // carries. Only edits that lose a character are replaced.
        return dropped ? kept.toString() : null;
    }
}
