// Stand-in for Google Sign-In (play-services-auth 17; a sign-in service): only what this app calls.
// Keeps the one local account of the stand-in in the SharedPreferences file "stub_google_account"
// of the application. Not part of the real API.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.Scope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

final class LocalAccountStore {
    static final String PREFS = "stub_google_account";
    private static final String KEY_ACCOUNT = "account";
    private static final String TAG = "SignInStandIn";
    /** 2100-01-01 in seconds: the local account does not expire. */
    private static final long EXPIRATION_SECONDS = 4102444800L;

    /** The application context and options of the last client asked for a sign-in Intent. */
    private static Context lastContext;
    private static GoogleSignInOptions lastOptions;

    private LocalAccountStore() {
    }

    static synchronized void remember(Context context, GoogleSignInOptions options) {
        lastContext = context;
        lastOptions = options;
    }

    /** Signs in with the context and options of the last sign-in Intent (see remember). */
    static synchronized GoogleSignInAccount signInFromLastIntent() {
        return signIn(lastContext, lastOptions);
    }

    /** The signed-in account, or null. */
    static synchronized GoogleSignInAccount load(Context context) {
        String json = prefs(context).getString(KEY_ACCOUNT, null);
        if (json == null) {
            return null;
        }
        try {
            return GoogleSignInAccount.zaa(json);
        } catch (JSONException e) {
            Log.w(TAG, "stored account unreadable; signing out", e);
            clear(context);
            return null;
        }
    }

    /** Signs the local player in with the scopes of options; returns the account. */
    static synchronized GoogleSignInAccount signIn(Context context, GoogleSignInOptions options) {
        try {
            JSONArray scopes = new JSONArray();
            if (options != null) {
                List<Scope> requested = options.getScopes();
                for (Scope scope : requested) {
                    scopes.put(scope.getScopeUri());
                }
            }
            JSONObject json = new JSONObject();
            // Every sign-in gives this same fixed profile and grants exactly the requested scopes,
            // where the real service returns the Google account the user picks.
            json.put("id", "local-player");
            json.put("email", "player@localhost");
            json.put("displayName", "Local player");
            json.put("givenName", "Local");
            json.put("familyName", "player");
            json.put("expirationTime", Long.toString(EXPIRATION_SECONDS));
            json.put("obfuscatedIdentifier", "local-player");
            json.put("grantedScopes", scopes);
            String stored = json.toString();
            GoogleSignInAccount account = GoogleSignInAccount.zaa(stored);
            // With no earlier getSignInIntent, lastContext is null, so the account is returned but
            // not saved, and getLastSignedInAccount then still gives null.
            if (context != null) {
                prefs(context).edit().putString(KEY_ACCOUNT, stored).commit();
            }
            return account;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void clear(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
