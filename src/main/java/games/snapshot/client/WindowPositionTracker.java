/*
 * Tracks a view's display, window token and bounds in a WindowState, and sends the token with
 * those values to the games client. Attach and global-layout events refresh the state via
 * updateWindow. sendWindowToken sends when a token exists and clears attached. With no token it
 * sets attached so the next update retries. Detaching calls the client's t method and unregisters
 * the attach listener.
 */
package games.snapshot.client;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.games.internal.zzbr;
import com.google.android.gms.games.internal.zzg;

import common.util.PlatformVersion;

import java.lang.ref.WeakReference;

public final class WindowPositionTracker implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    public zzg client;
    /**
     * True means a send is pending: it is set when sendWindowToken finds no token and cleared once
     * a token is seen.
     */
    public boolean attached = false;
    /**
     * Weak, so the tracker does not keep the view alive; onGlobalLayout ignores a cleared
     * reference.
     */
    public WeakReference<View> viewRef;
    public WindowState windowState;

    public WindowPositionTracker(zzg client, int i) {
        this.client = client;
        // The state starts without a token, so a first sendWindowToken before any update only sets
        // attached.
        this.windowState = new WindowState(i, null, null);
    }

    public final void sendWindowToken() {
        WindowState windowState = this.windowState;
        IBinder windowToken = windowState.windowToken;
        if (windowToken != null) {
            BaseGmsClient gmsClient = this.client;
            Bundle bundle = windowState.toBundle();
            // When the client is disconnected the send is skipped, yet attached is still cleared
            // below.
            if (gmsClient.isConnected()) {
                try {
                    ((zzbr) gmsClient.l()).zza(windowToken, bundle);
                } catch (RemoteException e) {
                    // A RemoteException is logged, not rethrown, and attached is still cleared.
                    GamesLog.logWarning("GamesGmsClientImpl", "service died", e);
                }
            }
            this.attached = false;
            return;
        }
        this.attached = true;
    }

    @Override
    public final void onGlobalLayout() {
        View view;
        WeakReference<View> weakReference = this.viewRef;
        if (weakReference != null && (view = weakReference.get()) != null) {
            updateWindow(view);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        updateWindow(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.client.t();
        view.removeOnAttachStateChangeListener(this);
    }

    @TargetApi(17)
    public final void updateWindow(View view) {
        int i;
        // Display ids need API 17. Older versions and views without a display use -1.
        if (PlatformVersion.isAtLeastJellyBeanMR1()) {
            Display display = view.getDisplay();
            i = display != null ? display.getDisplayId() : -1;
        } else {
            i = -1;
        }
        IBinder windowToken = view.getWindowToken();
        // Bounds are in window coordinates. For a 100x50 view at (10, 20): left 10, top 20, right
        // 110, bottom 70.
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        int width = view.getWidth();
        int height = view.getHeight();
        this.windowState.displayId = i;
        this.windowState.windowToken = windowToken;
        this.windowState.left = iArr[0];
        this.windowState.top = iArr[1];
        WindowState windowState = this.windowState;
        windowState.right = iArr[0] + width;
        windowState.bottom = iArr[1] + height;
        // Sends only when an earlier attempt found no token; otherwise the state is just updated.
        if (this.attached) {
            sendWindowToken();
        }
    }
}
