// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
// The files behind SnapshotsClient. Not part of the real API.
package com.google.android.gms.games;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * One folder per snapshot under filesDir/stub_snapshots/&lt;URL-encoded unique name&gt;/, holding
 * "contents" (the bytes) and "metadata.json" (the metadata plus a version number that every
 * commit raises). A commit made from an older version than the stored one does not overwrite it:
 * it goes to the sub-folder "conflict/" (with a conflict id), and the next open reports the
 * conflict until resolveConflict picks the winner.
 */
final class LocalSnapshotStore {
    /** GamesClientStatusCodes.SNAPSHOT_NOT_FOUND */
    static final int SNAPSHOT_NOT_FOUND = 26570;
    private static final Object LOCK = new Object();

    private final File root;

    /**
     * Saves are not kept per account: every player on the device reads and writes the same
     * folders, unlike Play Games, where saved games belong to the signed-in player.
     */
    LocalSnapshotStore(Context context) {
        this.root = new File(context.getFilesDir(), "stub_snapshots");
    }

    // --- operations ---

    SnapshotsClient.DataOrConflict<Snapshot> open(String name, boolean create, int policy) throws IOException, ApiException {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("The snapshot name must not be empty");
        }
        synchronized (LOCK) {
            File dir = dirOf(name);
            if (!new File(dir, "metadata.json").isFile()) {
                if (!create) {
                    throw new ApiException(new Status(SNAPSHOT_NOT_FOUND, "Snapshot not found: " + name));
                }
                Stored fresh = new Stored("snapshot-" + UUID.randomUUID(), name, name, "",
                        System.currentTimeMillis(), -1L, -1L, deviceName(), 0L, null);
                write(dir, fresh, new byte[0]);
            }
            Stored current = readMetadata(dir);
            File conflictDir = new File(dir, "conflict");
            if (!new File(conflictDir, "metadata.json").isFile()) {
                return new SnapshotsClient.DataOrConflict<>(openSnapshot(dir, current), null);
            }
            Stored other = readMetadata(conflictDir);
            if (policy == SnapshotsClient.RESOLUTION_POLICY_MANUAL) {
                SnapshotsClient.SnapshotConflict conflict = new SnapshotsClient.SnapshotConflict(
                        openSnapshot(dir, current), openSnapshot(conflictDir, other), other.conflictId);
                return new SnapshotsClient.DataOrConflict<>(null, conflict);
            }
            // An automatic policy keeps one of the two versions and opens the result.
            if (otherWins(policy, current, other)) {
                write(dir, other.withVersion(current.version + 1).withConflictId(null), readBytes(new File(conflictDir, "contents")));
            }
            deleteTree(conflictDir);
            return new SnapshotsClient.DataOrConflict<>(openSnapshot(dir, readMetadata(dir)), null);
        }
    }

    SnapshotMetadata commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) throws IOException {
        SnapshotEntity entity = entity(snapshot);
        synchronized (LOCK) {
            if (entity.contents().isClosed()) {
                throw new IllegalStateException("The snapshot is already closed");
            }
            byte[] bytes = entity.contents().bytes();
            entity.contents().close();
            SnapshotMetadata opened = entity.getMetadata();
            File dir = dirOf(opened.getUniqueName());
            Stored updated = Stored.of(opened).changedBy(change).touched();
            File metadataFile = new File(dir, "metadata.json");
            if (metadataFile.isFile()) {
                Stored current = readMetadata(dir);
                boolean conflictPending = new File(new File(dir, "conflict"), "metadata.json").isFile();
                if (conflictPending || current.version != entity.getBaseVersion()) {
                    // Committed over a newer version (or while a conflict waits): keep it as the
                    // conflicting version.
                    Stored conflicting = updated.withVersion(current.version).withConflictId("conflict-" + UUID.randomUUID());
                    write(new File(dir, "conflict"), conflicting, bytes);
                    return conflicting.toMetadata();
                }
                updated = updated.withVersion(current.version + 1);
            }
            write(dir, updated, bytes);
            return updated.toMetadata();
        }
    }

    void discard(Snapshot snapshot) {
        entity(snapshot).contents().close();
    }

    SnapshotsClient.DataOrConflict<Snapshot> resolveConflict(String conflictId, Snapshot winner)
            throws IOException, ApiException {
        SnapshotEntity entity = entity(winner);
        if (entity.contents().isClosed()) {
            throw new IllegalStateException("The snapshot is already closed");
        }
        byte[] bytes = entity.contents().bytes();
        entity.contents().close();
        return resolve(conflictId, entity.getMetadata().getUniqueName(), Stored.of(entity.getMetadata()), bytes);
    }

    SnapshotsClient.DataOrConflict<Snapshot> resolveConflict(String conflictId, String snapshotId,
                                                             SnapshotMetadataChange change, SnapshotContents contents)
            throws IOException, ApiException {
        if (!(contents instanceof SnapshotContentsEntity)) {
            throw new IllegalArgumentException("The contents must come from an opened snapshot");
        }
        SnapshotContentsEntity entity = (SnapshotContentsEntity) contents;
        if (entity.isClosed()) {
            throw new IllegalStateException("The snapshot contents are already closed");
        }
        byte[] bytes = entity.bytes();
        entity.close();
        synchronized (LOCK) {
            File dir = findConflict(conflictId);
            Stored current = readMetadata(dir);
            if (!current.snapshotId.equals(snapshotId)) {
                throw new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR,
                        "Snapshot " + snapshotId + " is not part of conflict " + conflictId));
            }
            return resolve(conflictId, current.uniqueName, current.changedBy(change).touched(), bytes);
        }
    }

    /** The metadata of every stored snapshot, most recently modified first. */
    List<SnapshotMetadata> list() throws IOException {
        synchronized (LOCK) {
            List<Stored> stored = new ArrayList<>();
            File[] dirs = root.listFiles();
            if (dirs != null) {
                for (File dir : dirs) {
                    if (new File(dir, "metadata.json").isFile()) {
                        stored.add(readMetadata(dir));
                    }
                }
            }
            Collections.sort(stored, (a, b) -> Long.compare(b.lastModified, a.lastModified));
            List<SnapshotMetadata> result = new ArrayList<>();
            for (Stored s : stored) {
                result.add(s.toMetadata());
            }
            return result;
        }
    }

    // --- helpers ---

    private SnapshotsClient.DataOrConflict<Snapshot> resolve(String conflictId, String name, Stored winner, byte[] bytes)
            throws IOException, ApiException {
        synchronized (LOCK) {
            File dir = findConflict(conflictId);
            if (!readMetadata(dir).uniqueName.equals(name)) {
                throw new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR,
                        "Snapshot " + name + " is not part of conflict " + conflictId));
            }
            Stored current = readMetadata(dir);
            write(dir, winner.withVersion(current.version + 1).withConflictId(null), bytes);
            deleteTree(new File(dir, "conflict"));
            return open(name, false, SnapshotsClient.RESOLUTION_POLICY_MANUAL);
        }
    }

    /** The snapshot folder holding the conflict conflictId. */
    private File findConflict(String conflictId) throws IOException, ApiException {
        File[] dirs = root.listFiles();
        if (dirs != null && conflictId != null) {
            for (File dir : dirs) {
                File conflictDir = new File(dir, "conflict");
                if (new File(conflictDir, "metadata.json").isFile()
                        && conflictId.equals(readMetadata(conflictDir).conflictId)) {
                    return dir;
                }
            }
        }
        throw new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Unknown conflict id: " + conflictId));
    }

    private static boolean otherWins(int policy, Stored current, Stored other) {
        switch (policy) {
            // Commits never change playedTime and progressValue from the -1 set at creation, so
            // unless metadata.json is edited by hand these two policies keep the stored version;
            // in Play Games they compare the values the commits set.
            case SnapshotsClient.RESOLUTION_POLICY_LONGEST_PLAYTIME:
                return other.playedTime > current.playedTime;
            case SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS:
                return other.progressValue > current.progressValue;
            case SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED:
                return other.lastModified > current.lastModified;
            default: // LAST_KNOWN_GOOD keeps the stored version
                return false;
        }
    }

    private static SnapshotEntity entity(Snapshot snapshot) {
        if (!(snapshot instanceof SnapshotEntity)) {
            throw new IllegalArgumentException("The snapshot must come from SnapshotsClient.open");
        }
        return (SnapshotEntity) snapshot;
    }

    private static SnapshotEntity openSnapshot(File dir, Stored stored) throws IOException {
        return new SnapshotEntity(stored.toMetadata(),
                new SnapshotContentsEntity(readBytes(new File(dir, "contents"))), stored.version);
    }

    private File dirOf(String name) {
        try {
            return new File(root, URLEncoder.encode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String deviceName() {
        String model = Build.MODEL;
        return model == null || model.isEmpty() ? "this device" : model;
    }

    private static Stored readMetadata(File dir) throws IOException {
        try {
            JSONObject json = new JSONObject(new String(readBytes(new File(dir, "metadata.json")), StandardCharsets.UTF_8));
            return new Stored(json.getString("snapshotId"), json.getString("uniqueName"), json.optString("title"),
                    json.optString("description"), json.getLong("lastModifiedTimestamp"), json.optLong("playedTime", -1L),
                    json.optLong("progressValue", -1L), json.optString("deviceName"), json.getLong("version"),
                    json.has("conflictId") ? json.getString("conflictId") : null);
        } catch (JSONException e) {
            throw new IOException("Unreadable snapshot metadata in " + dir, e);
        }
    }

    private static void write(File dir, Stored stored, byte[] contents) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        writeBytes(new File(dir, "contents"), contents);
        writeBytes(new File(dir, "metadata.json"), stored.toJson().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readBytes(File file) throws IOException {
        if (!file.isFile()) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read == buffer.length ? buffer : java.util.Arrays.copyOf(buffer, read);
        }
    }

    /** Writes to a temporary file first, so a reader never sees half a file. */
    private static void writeBytes(File file, byte[] bytes) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    /** The stored metadata of one version of a snapshot. */
    private static final class Stored {
        final String snapshotId;
        final String uniqueName;
        final String title;
        final String description;
        final long lastModified;
        final long playedTime;
        final long progressValue;
        final String deviceName;
        final long version;
        final String conflictId;

        Stored(String snapshotId, String uniqueName, String title, String description, long lastModified,
               long playedTime, long progressValue, String deviceName, long version, String conflictId) {
            this.snapshotId = snapshotId;
            this.uniqueName = uniqueName;
            this.title = title;
            this.description = description;
            this.lastModified = lastModified;
            this.playedTime = playedTime;
            this.progressValue = progressValue;
            this.deviceName = deviceName;
            this.version = version;
            this.conflictId = conflictId;
        }

        static Stored of(SnapshotMetadata m) {
            return new Stored(m.getSnapshotId(), m.getUniqueName(), m.getTitle(), m.getDescription(),
                    m.getLastModifiedTimestamp(), m.getPlayedTime(), m.getProgressValue(), m.getDeviceName(), 0L, null);
        }

        /**
         * Only the description of change is applied; the SDK also applies its played time,
         * progress value and cover image.
         */
        Stored changedBy(SnapshotMetadataChange change) {
            if (change == null) {
                return this;
            }
            return new Stored(snapshotId, uniqueName, title,
                    change.getDescription() != null ? change.getDescription() : description, lastModified,
                    playedTime, progressValue, deviceName, version, conflictId);
        }

        /** Modified now, on this device. */
        Stored touched() {
            return new Stored(snapshotId, uniqueName, title, description, System.currentTimeMillis(), playedTime,
                    progressValue, deviceName(), version, conflictId);
        }

        Stored withVersion(long newVersion) {
            return new Stored(snapshotId, uniqueName, title, description, lastModified, playedTime, progressValue,
                    deviceName, newVersion, conflictId);
        }

        Stored withConflictId(String newConflictId) {
            return new Stored(snapshotId, uniqueName, title, description, lastModified, playedTime, progressValue,
                    deviceName, version, newConflictId);
        }

        SnapshotMetadataEntity toMetadata() {
            return new SnapshotMetadataEntity(snapshotId, uniqueName, title, description, lastModified, playedTime,
                    progressValue, deviceName);
        }

        String toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("snapshotId", snapshotId);
                json.put("uniqueName", uniqueName);
                json.put("title", title);
                json.put("description", description);
                json.put("lastModifiedTimestamp", lastModified);
                json.put("playedTime", playedTime);
                json.put("progressValue", progressValue);
                json.put("deviceName", deviceName);
                json.put("version", version);
                if (conflictId != null) {
                    json.put("conflictId", conflictId);
                }
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
