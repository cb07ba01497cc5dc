/*
 * Adapts a result-or-status callback to sign-out callbacks. onResult and onStatus both report
 * completion the same way, whatever value arrives.
 */
package games.snapshot.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;

import common.api.internal.ClientSignOutCallbacks;
import common.api.internal.StatusResultHolder;

public final class SignOutResultCallback implements StatusResultHolder {
    public final BaseGmsClient.SignOutCallbacks callbacks;

    /**
     * The callbacks must be a ClientSignOutCallbacks, because both handlers cast to it.
     */
    public SignOutResultCallback(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
        this.callbacks = signOutCallbacks;
    }

    @Override
    public final void onResult(Object obj) {
        Status status = (Status) obj;
        ((ClientSignOutCallbacks) this.callbacks).onSignOutDone();
    }

    @Override
    public final void onStatus(Status status) {
        ((ClientSignOutCallbacks) this.callbacks).onSignOutDone();
    }
}
