/*
 * Empty final class with no members or behavior.
 */
package games.snapshot.client;

public final class SnapshotResults {}
