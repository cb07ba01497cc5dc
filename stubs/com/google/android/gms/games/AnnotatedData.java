// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games;

/** A result and whether it came from a stale cache (never, here: everything is local). */
public class AnnotatedData<T> {
    private final T data;
    private final boolean stale;

    public AnnotatedData(T data, boolean isStale) {
        this.data = data;
        this.stale = isStale;
    }

    public T get() {
        return data;
    }

    public boolean isStale() {
        return stale;
    }
}
