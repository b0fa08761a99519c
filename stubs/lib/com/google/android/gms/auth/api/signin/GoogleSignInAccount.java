/* Stand-in for Google Sign-In's account (see GoogleSignIn): read from the sign-in result's extras. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    private final Intent data;

    /**
     * Each getter reads the result intent's extras, unlike the real account, which carries the
     * profile Google returned.
     */
    GoogleSignInAccount(Intent data) {
        this.data = data;
    }

    public String getId() {
        return data.getStringExtra(EXTRA_ID);
    }

    public String getDisplayName() {
        return data.getStringExtra(EXTRA_DISPLAY_NAME);
    }

    public String getGivenName() {
        return data.getStringExtra(EXTRA_GIVEN_NAME);
    }

    public String getFamilyName() {
        return data.getStringExtra(EXTRA_FAMILY_NAME);
    }

    public String getEmail() {
        return data.getStringExtra(EXTRA_EMAIL);
    }

    public Uri getPhotoUrl() {
        String url = data.getStringExtra(EXTRA_PHOTO_URL);
        return url == null ? null : Uri.parse(url);
    }
}
