// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games.snapshot;

import android.os.Bundle;

import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** A list of SnapshotMetadata. After release() it is empty. */
public final class SnapshotMetadataBuffer implements DataBuffer<SnapshotMetadata> {
    private List<SnapshotMetadata> items;
    private boolean released;

    public SnapshotMetadataBuffer(List<? extends SnapshotMetadata> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SnapshotMetadata get(int position) {
        // The item stays usable after release(); in Play Games services a buffer item reads the
        // buffer's data and must be frozen to outlive release().
        return items.get(position);
    }

    @Override
    public Bundle getMetadata() {
        return null;
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public boolean isClosed() {
        return released;
    }

    @Override
    public Iterator<SnapshotMetadata> iterator() {
        return Collections.unmodifiableList(items).iterator();
    }

    @Override
    public Iterator<SnapshotMetadata> singleRefIterator() {
        return iterator();
    }

    @Override
    public void release() {
        items = Collections.emptyList();
        released = true;
    }
}
