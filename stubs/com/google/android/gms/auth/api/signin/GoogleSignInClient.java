// Stand-in for Google Sign-In (play-services-auth 17; a sign-in service): only what this app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The sign-in client of the stand-in (see {@link GoogleSignIn}). */
public class GoogleSignInClient {
    /** The private action of the sign-in Intent; no activity handles it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.standin.SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.options = options;
    }

    /** The Intent to start for result; pass its result to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        // Unlike the SDK, asking for the Intent changes state: this client's context and options
        // are the ones the next getSignedInAccountFromIntent signs in with and saves.
        LocalAccountStore.remember(context, options);
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /** Succeeds with the signed-in account; fails with SIGN_IN_REQUIRED while nobody is signed in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = LocalAccountStore.load(context);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    /** Signs the local account out. */
    public Task<Void> signOut() {
        LocalAccountStore.clear(context);
        return Tasks.forResult(null);
    }
}
