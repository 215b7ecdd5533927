/*
 * Builds four Feature entries, each a name with a long value. SMS_RETRIEVE is created first, so
 * the same instance appears as the third element of FEATURES.
 */
package sms.retriever;

import features.Feature;

public final class SmsRetrieverFeatures {
    public static final Feature SMS_RETRIEVE;
    public static final Feature[] FEATURES;

    static {
        SMS_RETRIEVE = new Feature("sms_retrieve", 1L);

        FEATURES = new Feature[]{
                new Feature("sms_code_autofill", 2L),
                new Feature("sms_code_browser", 2L),
                SMS_RETRIEVE,
                new Feature("user_consent", 3L)
        };
    }
}
