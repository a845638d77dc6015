/*
 * Extracts resultStatus from the raw result by splitting on ';' and reading the text between
 * "resultStatus={" and the last '}'. A null input leaves it null.
 */
package com.dorrivik.mchat.been_;

/**
 * Alipay PayTask.pay result, a string such as "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueIn(part, "resultStatus");
            }
        }
    }

    private static String valueIn(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // Null when the prefix is absent or the last brace comes before the value. For
        // "resultStatus={9000}" start is 0, the prefix is 14 chars and end is 18, giving "9000".
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
