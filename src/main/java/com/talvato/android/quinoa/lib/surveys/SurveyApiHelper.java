/*
 * Supplies survey API credentials, choosing between the regular and sandbox sets by whether the
 * configured survey endpoint URL contains "sandbox". useSK turns an int array into a string by
 * right-shifting each element and casting it to char.
 */
package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaSettingsManager;

public class SurveyApiHelper {

    private static final String ACCESS_ID = "YOUR_ACCESS_ID";
    private static final String SANDBOX_ACCESS_ID = "YOUR_SANDBOX_ACCESS_ID";

    private static final int[] SK_CODES = {};
    private static final int[] SANDBOX_SK_CODES = {};
    private int offset = 1;
    private int modulus = 3;

    public String getAccessId() {
        String url = getBaseUrl();
        // The same endpoint decides both the access id and the key array, so the two always come
        // from the same set.
        String accessId = url.contains("sandbox") ? SANDBOX_ACCESS_ID : ACCESS_ID;
        return accessId;
    }

    public int[] getSK() {
        String url = getBaseUrl();
        int[] sk = url.contains("sandbox") ? SANDBOX_SK_CODES : SK_CODES;
        return sk;
    }

    /**
     * The % operator binds tighter than >>, so element i is shifted right by (offset + i) %
     * modulus bits. With offset 1 and modulus 3, the shifts run 1, 2, 0, 1, 2, 0 and so on.
     */
    public String useSK(int[] sk) {
        String s = "";
        for (int i = 0; i < sk.length; i++) {
            s += (char) (sk[i] >> (offset+i) % modulus);
        }
        return s;
    }

    public String getBaseUrl() {
        return QuinoaSettingsManager.getInstance().getSurveyAvailabilityEndpoint();
    }
}
