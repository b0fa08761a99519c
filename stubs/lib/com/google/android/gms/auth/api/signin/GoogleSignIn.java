/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt here): no Google code and no
 * network. The account comes back in the sign-in screen's result intent, and the last one that
 * signed in is remembered until its access is revoked.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** Status code of a sign-in the person cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(GoogleSignInAccount.EXTRA_ID) == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        lastSignedIn = new GoogleSignInAccount(data);
        return Task.forResult(lastSignedIn);
    }
}
