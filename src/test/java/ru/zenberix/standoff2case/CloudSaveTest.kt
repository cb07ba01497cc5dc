/*
 * Robolectric tests of sign-in, the leaderboards and the cloud save through MainActivity. They use
 * the Games SnapshotsClient and LeaderboardsClient. The tests read scores from the
 * "stub_leaderboards" preferences and reach the save's files under "stub_snapshots". Each test
 * starts the activity, signs in through the settings dialog and an activity result, then acts and
 * reads back. saved() opens the only save, parses it with savedDataOf and discards it again.
 * Saving moves between background threads and main-thread Task listeners, so settle() alternates
 * the two several times before anything is read.
 */
package ru.zenberix.standoff2case

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import app.billing.AppState
import app.billing.SnapshotCoordinator
import app.billing.GameConfig
import app.billing.ItemViewModel
import app.billing.MoneyViewModel
import app.billing.NavigationMode
import app.billing.OpenCaseTrigger
import app.item.storage.ItemDao
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.BackgroundExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenberix.standoff2case.domain.Item
import ru.zenberix.standoff2case.domain.SavedData
import ru.zenberix.standoff2case.domain.savedDataOf
import ru.zenberix.standoff2case.domain.toBytes
import java.io.File
import java.time.Duration

/** Google sign-in, the leaderboards and the cloud save (a Play Games snapshot), through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class CloudSaveTest {
    @get:Rule val fresh = FreshProcess()

    private lateinit var activity: MainActivity
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(activity)

    @Before
    fun noAds() {
        GameConfig.startAdShown = true
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    /** Lets the background saves and the Task listeners (main thread) run to the end. */
    private fun settle() = repeat(6) {
        // Each round waits for an empty BackgroundExecutor task and then runs the main-thread
        // callbacks. Six rounds let a chain of such hand-offs finish.
        BackgroundExecutor.submit { }.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Settings → "Sign in" → the sign-in screen answers with an account. */
    private fun signIn(settings: Int = R.id.settings) {
        activity.findViewById<android.view.View>(settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The click goes to the group's first child.
        dialog.findViewById<ViewGroup>(R.id.signInButton)!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // Answers the sign-in activity with RESULT_OK and an empty Intent, as an accepted account.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        settle()
    }

    private fun signOut() {
        activity.findViewById<android.view.View>(R.id.settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.view.View>(R.id.signOutButton)!!.performClick()
        settle()
    }

    private fun snapshots() = Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity)!!)

    /** What the stand-in keeps in the one saved game. */
    private fun saved(): SavedData {
        val client = snapshots()
        // single() fails unless there is exactly one save. Discarding and closing afterwards
        // leaves no snapshot open, which matters because a save waits for an open snapshot to be
        // closed.
        val snapshot = client.open(client.load(false).result!!.get()!!.single()).result!!.data!!
        return savedDataOf(snapshot.snapshotContents.readFully()).also { client.discardAndClose(snapshot) }
    }

    private fun balance() = ViewModelProviders.of(activity).get(MoneyViewModel::class.java).money.value!!

    private fun items(): List<Item> {
        val model = ViewModelProviders.of(activity).get(ItemViewModel::class.java)
        // Reads the table through the DAO on BackgroundExecutor, bypassing the LiveData.
        return BackgroundExecutor.submit { (model.database.itemDao() as ItemDao).getAll() }.get()
    }

    private fun counter(id: Int) = prefs.getLong(activity.getString(id), 0)

    private fun item(name: String) = Item(null, name, "skin", 1.5, null, false, "images/items/rare.png", "")
        .apply { skinDropRate = "rare" }

    /** The case opening: the first case's contents → "open", the strip spins, the drop is kept. */
    private fun openCase(): Item {
        // Opens the first case directly by posting OpenCaseTrigger; three seconds of looper time
        // let the strip stop.
        AppState.selectedCase = GameConfig.getCases().first()
        EventBus.getDefault().post(OpenCaseTrigger(false, 1, null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        settle()
        return AppState.dropItem!!
    }

    @Test
    fun signInPushesTheArcaneCountAndSignOutResetsTheGame() {
        start()
        // Counters, an item and money are set before sign-in, so sign-in has local data to push
        // and sign-out has something to reset.
        prefs.edit().putLong(activity.getString(R.string.leaderboard_arcane), 3).putLong(activity.getString(R.string.leaderboard_cases), 5).commit()
        ViewModelProviders.of(activity).get(ItemViewModel::class.java).insertItem(item("Knife"), false)
        ViewModelProviders.of(activity).get(MoneyViewModel::class.java).addMoney(500.0, false)
        signIn()
        val boards = activity.getSharedPreferences("stub_leaderboards", Context.MODE_PRIVATE)
        // Sign-in submits the local arcane count of 3 to the leaderboard.
        assertEquals(3L, boards.getLong(activity.getString(R.string.leaderboard_arcane), 0))

        signOut()
        assertNull(GoogleSignIn.getLastSignedInAccount(activity))
        // Sign-out resets the balance to the start money, empties the inventory and zeroes all
        // three counters.
        assertEquals(GameConfig.getStartMoney(), balance(), 0.0)
        assertEquals(emptyList<Item>(), items())
        assertEquals(listOf(0L, 0L, 0L), listOf(R.string.leaderboard_knives, R.string.leaderboard_arcane, R.string.leaderboard_cases).map(::counter))
    }

    @Test
    fun theLeaderboardIconShowsTheLeaderboardsOnceSignedInAndOpeningsAreSubmitted() {
        // Side-menu navigation, where the leaderboard and settings buttons are used below.
        GameConfig.menuType = NavigationMode.sideMenu
        start()
        activity.findViewById<android.view.View>(R.id.leaderboardButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Before sign-in, tapping the leaderboard icon starts no activity.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        signIn(R.id.settingsButton)
        openCase()
        activity.findViewById<android.view.View>(R.id.leaderboardButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LeaderboardsClient.ACTION_SHOW_ALL, shown.intent.action)
        // When signed in, the tap starts the all-leaderboards screen with the activity's request
        // code.
        assertEquals(activity.leaderboardsRequestCode, shown.requestCode)
        val cases = activity.getString(R.string.leaderboard_cases)
        assertEquals(1L, counter(R.string.leaderboard_cases))
        // The one opening is counted locally and submitted as 1.
        assertEquals(1L, activity.getSharedPreferences("stub_leaderboards", Context.MODE_PRIVATE).getLong(cases, 0))
    }

    @Test
    fun openingACaseSavesTheItemAndBalanceAndLaterChangesWaitFiveSeconds() {
        start()
        signIn()
        val drop = openCase()
        assertEquals(listOf(drop.name + drop.skinName), saved().items.map { it.name + it.skinName })
        assertEquals(balance(), saved().money, 0.0)
        // The save also carries the leaderboard counters, here one opened case.
        assertEquals(1L, saved().leaderboardData!![activity.getString(R.string.leaderboard_cases)])

        ViewModelProviders.of(activity).get(ItemViewModel::class.java).insertItem(item("Knife"), true)
        settle()
        // A change right after a save is not written within settle().
        assertEquals(1, saved().items.size)
        // Thread.sleep waits in real time instead of moving the looper clock, so the five-second
        // wait runs on real time; after it the second item is saved.
        Thread.sleep(5200)
        settle()
        assertEquals(2, saved().items.size)
    }

    @Test
    fun aFailedCommitShowsTheWriteError() {
        start()
        signIn()
        // the stand-in's file of the save's contents can no longer be replaced
        File(activity.filesDir, "stub_snapshots/savedGame/contents").run { delete(); File(this, "x").mkdirs() }
        ViewModelProviders.of(activity).get(ItemViewModel::class.java).insertItem(item("Knife"), true)
        // The commit cannot replace the contents file, so the write error dialog is shown.
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.write_snapshot_error), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
    }

    @Test
    fun aSaveWaitsUntilTheSnapshotOpenedBeforeIsClosed() {
        start()
        signIn()
        val client = activity.snapshotsClient
        // Opening the save through SnapshotCoordinator holds it open, so a save started afterwards
        // must wait.
        val held = SnapshotCoordinator.INSTANCE.open(client, client.load(false).result!!.get()!!.single())
        settle()
        ViewModelProviders.of(activity).get(ItemViewModel::class.java).insertItem(item("Knife"), true)
        settle()
        // While the snapshot is held, nothing is written.
        assertEquals(0, saved().items.size)

        SnapshotCoordinator.INSTANCE.discardAndClose(client, (held.result as SnapshotsClient.DataOrConflict<Snapshot>).data!!)
        // the wait for the close ends on a background thread
        repeat(50) { if (saved().items.isEmpty()) { Thread.sleep(20); settle() } }
        assertEquals(listOf("Knife"), saved().items.map { it.name })
    }

    @Test
    fun signingInAgainRestoresTheSavedGame() {
        start()
        signIn()
        ViewModelProviders.of(activity).get(MoneyViewModel::class.java).addMoney(250.0, false)
        ViewModelProviders.of(activity).get(ItemViewModel::class.java).insertItem(item("Knife"), true)
        settle()
        signOut()
        signIn()
        assertEquals(listOf("Knife"), items().map { it.name })
        // The restored balance is the start money plus the 250 added before sign-out.
        assertEquals(GameConfig.getStartMoney() + 250.0, balance(), 0.0)
    }

    @Test
    fun withSeveralSavesThePickedOneIsLoaded() {
        start()
        signIn()
        val client = snapshots()
        signOut()
        // Two saves, "a" and "b", are written while signed out, through the client kept from the
        // first sign-in.
        for ((name, money) in listOf("a" to 10.0, "b" to 20.0)) {
            val snapshot = client.open(name, true).result!!.data!!
            snapshot.snapshotContents.writeBytes(SavedData(listOf(item(name)), money, mutableMapOf(), false, 0L).toBytes())
            client.commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE)
        }
        signIn()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // With more than one save, sign-in opens the save picker instead of loading one.
        assertEquals(SnapshotsClient.ACTION_SELECT_SNAPSHOT, picker.intent.action)
        val b = client.load(false).result!!.get()!!.first { it.uniqueName == "b" }
        // Picking b's metadata loads only b: its one item and its balance of 20.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA, b))
        settle()
        assertEquals(listOf("b"), items().map { it.name })
        assertEquals(20.0, balance(), 0.0)
    }

    @Test
    fun aConflictKeepsTheVersionWrittenLast() {
        start()
        signIn()
        val client = snapshots()
        signOut()
        // two opens of the same save; the one committed second was opened before the first commit
        val older = client.open("savedGame", false).result!!.data!!
        val newer = client.open("savedGame", false).result!!.data!!
        older.snapshotContents.writeBytes(SavedData(emptyList(), 10.0, mutableMapOf(), false, 0L).toBytes())
        client.commitAndClose(older, SnapshotMetadataChange.EMPTY_CHANGE)
        // The short sleep gives the two commits different times, so "last written" is well
        // defined.
        Thread.sleep(5)
        newer.snapshotContents.writeBytes(SavedData(emptyList(), 20.0, mutableMapOf(), false, 0L).toBytes())
        client.commitAndClose(newer, SnapshotMetadataChange.EMPTY_CHANGE)
        assertTrue(client.open("savedGame", false).result!!.isConflict)

        signIn()
        // After sign-in, the balance of 20.0 from the commit written last is loaded, and the save
        // is no longer in conflict.
        assertEquals(20.0, balance(), 0.0)
        assertTrue(!client.open("savedGame", false).result!!.isConflict)
    }
}
