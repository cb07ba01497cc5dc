/*
 * Shared Games logger. It registers a boolean config flag defaulting to false when the class
 * loads, and writes a warning only when the logger's tag is loggable at WARN level.
 */
package games.snapshot.client;

import android.util.Log;

import common.config.ConfigValue;
import common.internal.TaggedLogger;

public final class GamesLog {
    public static final TaggedLogger LOGGER = new TaggedLogger("Games", null);

    static {
        ConfigValue.define("games.play_games_dogfood", false);
    }

    public static void logWarning(String str, String str2, Throwable th) {
        if (Log.isLoggable(LOGGER.tag, 5)) {
            // The check uses the logger's tag, but the message is logged under the caller's str
            // tag.
            Log.w(str, LOGGER.format(str2), th);
        }
    }
}
