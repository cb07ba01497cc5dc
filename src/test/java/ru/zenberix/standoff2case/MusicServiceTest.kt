/*
 * Checks that MusicService's MediaPlayer follows the music switch and the activity's lifecycle,
 * using Robolectric's shadow player states. The activity is built when the test object is
 * constructed. The service is then created by hand from the single start intent the activity sent,
 * and destroyService tears it down afterwards. A recreated activity sends a second intent, which
 * is delivered to the same service controller.
 */
package ru.zenberix.standoff2case

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {
    @get:Rule val fresh = FreshProcess()

    /**
     * The init block runs before the controller initializer below, so the provider is in place
     * before any player is prepared.
     */
    init {
        // Robolectric's MediaPlayer plays any source it is told about; music.wav lasts 1 s
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    private var started: ServiceController<MusicService>? = null

    /** The service as Android runs it after MainActivity's startService (AppMetrica starts its own too). */
    private fun startedService(): MusicService {
        val intent = musicStarts().single()
        // startId 1 marks the first delivery; the second-start test sends startId 2.
        return Robolectric.buildService(MusicService::class.java, intent).create().startCommand(0, 1)
            .also { started = it }.get()
    }

    /** AppMetrica starts its service from its own thread, so a read that meets it is made again. */
    private fun musicStarts(): List<Intent> = try {
        shadowOf(controller.get().application).allStartedServices
            .filter { it.component?.className == MusicService::class.java.name }
    } catch (e: ConcurrentModificationException) {
        // Retries with no limit until a read completes without the list changing under it.
        musicStarts()
    }

    @After
    fun destroyService() {
        started?.destroy() // else it stays registered with EventBus for the next test
    }

    private fun state(service: MusicService) = shadowOf(service.mediaPlayer).state

    @Test
    fun musicSwitchStopsAndStartsThePlayer() {
        val service = startedService()
        assertEquals(State.STARTED, state(service))
        controller.get().findViewById<View>(R.id.settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val music = ShadowDialog.getLatestDialog().findViewById<Switch>(R.id.playMusic)
        music.performClick()
        assertEquals(State.STOPPED, state(service))
        // leaving and coming back leaves the music off
        controller.pause()
        controller.resume()
        assertEquals(State.STOPPED, state(service))
        music.performClick()
        assertEquals(State.STARTED, state(service))
    }

    @Test
    fun activityPauseAndResumePauseAndResumeThePlayer() {
        val service = startedService()
        controller.pause()
        // Pausing the activity pauses rather than stops the player, so resume continues it.
        assertEquals(State.PAUSED, state(service))
        controller.resume()
        assertEquals(State.STARTED, state(service))
    }

    @Test
    fun aSecondStartLeavesOnePlayerPlaying() {
        val service = startedService()
        val first = service.mediaPlayer
        controller.recreate()
        assertEquals(2, musicStarts().size)
        started!!.startCommand(0, 2)
        assertEquals(State.STARTED, state(service))
        // The first player ends released while a new one plays, so after the second start only one
        // player is playing.
        assertEquals(State.END, shadowOf(first).state)
    }
}
