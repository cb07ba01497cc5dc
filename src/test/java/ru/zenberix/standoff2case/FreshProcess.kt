/*
 * Resets process-wide state before each Robolectric test so that every test meets a new app.
 * Static singletons are set to null by reflection, so their next lookup builds a fresh instance.
 * GameConfig's collections are emptied and refilled from settings, and AppState's selections are
 * cleared.
 */
package ru.zenberix.standoff2case

import androidx.lifecycle.ViewModelProvider
import app.billing.AppState
import app.billing.SnapshotCoordinator
import app.billing.GameConfig
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric starts a new Application for every test in the same JVM, so what a real process
 * starts with fresh is reset here: the static ViewModel factory (it keeps the first Application),
 * the EventBus (activities of earlier tests stay registered), the settings that
 * CaseApplication appended once more, and the snapshot names SnapshotCoordinator holds open.
 */
class FreshProcess : ExternalResource() {
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // The collections are emptied before loadSettings so it fills them once rather than adding
        // to what the last Application left.
        GameConfig.cases.clear()
        GameConfig.itemLookup.clear()
        GameConfig.itemGroups.clear()
        GameConfig.skuDetails.clear()
        GameConfig.startAdShown = false
        GameConfig.loadSettings(RuntimeEnvironment.getApplication())
        AppState.setSelectedCase(null)
        AppState.setSelectedItem(null)
        AppState.setDropCase(null)
        AppState.setDropItem(null)
        (SnapshotCoordinator::class.java.getDeclaredField("opened").apply { isAccessible = true }.get(SnapshotCoordinator.INSTANCE) as MutableMap<*, *>).clear()
    }
}
