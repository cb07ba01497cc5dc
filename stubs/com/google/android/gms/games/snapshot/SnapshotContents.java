// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** The bytes of an open snapshot. */
public interface SnapshotContents {
    /** All the bytes; fails once the snapshot is closed. */
    byte[] readFully() throws IOException;

    /** Replaces all the bytes; fails once the snapshot is closed. */
    boolean writeBytes(byte[] content);
}
