/* Stand-in for Google Sign-In's client (see GoogleSignIn). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    /** Action of the sign-in screen's intent; its result carries the account's extras. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.lastSignedIn = null;
        return Task.forResult(null);
    }
}
