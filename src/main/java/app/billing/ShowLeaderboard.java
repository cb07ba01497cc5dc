package app.billing;

/**
 * Declares no members and holds no state.
 */
public final class ShowLeaderboard {}
