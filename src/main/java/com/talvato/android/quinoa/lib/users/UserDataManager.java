package com.talvato.android.quinoa.lib.users;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * The SDK's user data kept on the device: the app's own id for its user (the third-party user id), empty until
 * the app hands one in.
 */
public class UserDataManager {
    public static final String STORE = "UserDataManager";
    public static final String KEY_THIRD_PARTY_USER_ID = "third_party_user_id";

    private final SharedPreferences preferences;

    public UserDataManager(QuinoaContext quinoaContext) {
        preferences = quinoaContext.getMultiProcessSharedPreferences(STORE);
    }

    public String getThirdPartyUserId() {
        return preferences.getString(KEY_THIRD_PARTY_USER_ID, "");
    }
}
