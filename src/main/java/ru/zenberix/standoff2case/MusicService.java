/*
 * Plays looping background music from an asset while the play_music preference is on. The service
 * applies the preference in onStartCommand and afterwards reacts to EventBus events:
 * UpdateMusicState re-reads the preference and restarts or stops, while PauseMusic and ResumeMusic
 * pause and resume the current player. All handlers share the mediaPlayer field and run on the
 * main thread. The service is registered on the bus from onCreate until onDestroy.
 */
package ru.zenberix.standoff2case;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.PauseMusic;
import app.billing.GameConfig;
import app.billing.ResumeMusic;
import app.billing.UpdateMusicState;

import org.greenrobot.eventbus.ThreadMode;

public final class MusicService extends Service {

    /**
     * Current player; null until music first starts. A stopped player stays here until the next
     * start replaces it or onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        if (intent == null) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            throw null;
        }
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A playing player is stopped before release; either way it is released, though the field
        // keeps the released object.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called directly rather than posted through EventBus, so the preference is applied before
        // this method returns.
        updateMusicState(new UpdateMusicState());
        // START_STICKY: the system recreates the service after killing it. Each start
        // reapplies the music preference.
        return START_STICKY;
    }

    /**
     * Runs on the main thread. The handler is chosen by event class: PauseMusic pauses and
     * ResumeMusic resumes, so the shared method name does not matter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void pauseMusic(PauseMusic event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(event, "event");
            throw null;
        }
        // A player that music off has stopped can't pause.
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    // Resumes playback
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void resumeMusic(ResumeMusic event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(event, "event");
            throw null;
        }
        // Only while music is on: a player that music off has stopped can't start again.
        MediaPlayer player = this.mediaPlayer;
        if (player != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("play_music", true)) {
            player.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void updateMusicState(UpdateMusicState event) {
        try {
            if (event == null) {
                Intrinsics.checkNotNullParameter(event, "event");
                throw null;
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Intrinsics.checkNotNullExpressionValue(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
            if (preferences.getBoolean("play_music", true)) {
                // With an empty music path nothing is opened, and the code falls through to
                // stopping any playing player.
                if ((GameConfig.getMusicBackground().length() > 0 ? 1 : 0) != 0) {
                    AssetManager assets = getAssets();
                    // The asset is opened before the old player is released, so if openFd throws,
                    // the current player is left as it is.
                    AssetFileDescriptor afd = assets.openFd(GameConfig.getMusicBackground());
                    // A new start replaces the current player, so two never play at once.
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.release();
                    }
                    MediaPlayer player = new MediaPlayer();
                    Intrinsics.checkNotNullExpressionValue(afd, "afd");
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    player.setVolume(0.7F, 0.7F);
                    player.setLooping(true);
                    // prepare() blocks the main thread until the player is ready; an IOException
                    // from it, setDataSource or openFd goes to the catch below.
                    player.prepare();
                    player.start();
                    this.mediaPlayer = player;
                    return;
                }
            }
            // Music off or no track: a playing player is stopped, not released.
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                MediaPlayer mediaPlayer2 = this.mediaPlayer;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.stop();
                }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so the original exception reaches the caller unwrapped even
            // though this method declares no checked exception.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
