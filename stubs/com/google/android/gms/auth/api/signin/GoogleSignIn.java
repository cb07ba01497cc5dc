// Stand-in for Google Sign-In (play-services-auth 17; a sign-in service): only what this app calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Entry point of the stand-in sign-in service. There is one local account. It is signed in only
 * when the interactive sign-in Intent has come back and the app has passed the result to
 * {@link #getSignedInAccountFromIntent}; until then silent sign-in fails with SIGN_IN_REQUIRED.
 */
public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The signed-in account, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return LocalAccountStore.load(context);
    }

    /**
     * Reads the result of the sign-in Intent (the data Intent of onActivityResult). Any result
     * Intent signs the local account in; a null one means the user backed out (SIGN_IN_CANCELLED).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in cancelled")));
        }
        return Tasks.forResult(LocalAccountStore.signInFromLastIntent());
    }
}
