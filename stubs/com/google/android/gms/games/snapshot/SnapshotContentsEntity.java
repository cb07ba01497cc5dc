// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games.snapshot;

import java.util.Arrays;

/** SnapshotContents held in memory until the snapshot is committed or discarded. */
public final class SnapshotContentsEntity implements SnapshotContents {
    private byte[] bytes;
    private boolean closed;

    public SnapshotContentsEntity(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    @Override
    public synchronized byte[] readFully() {
        checkOpen();
        return bytes.clone();
    }

    @Override
    public synchronized boolean writeBytes(byte[] content) {
        checkOpen();
        bytes = content == null ? new byte[0] : Arrays.copyOf(content, content.length);
        return true;
    }

    /** The bytes, open or closed (for the stand-in's own commit). */
    public synchronized byte[] bytes() {
        return bytes.clone();
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Cannot use the contents of a closed snapshot");
        }
    }
}
