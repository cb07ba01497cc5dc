/*
 * Holds an optional ClientCallback in an AtomicReference and invokes it on request. With no
 * callback set, notifying does nothing.
 */
package games.snapshot.client;

import com.google.android.gms.games.internal.zzg;

import games.calls.ClientCallback;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackHolder {
    public final AtomicReference<ClientCallback> callbackRef = new AtomicReference<>();

    public CallbackHolder(zzg client) {
    }

    public final void notifyCallback() {
        // The reference is read once, so the null check and the call see the same callback even if
        // another thread changes it.
        ClientCallback callback = this.callbackRef.get();
        if (callback != null) {
            callback.invoke();
        }
    }
}
