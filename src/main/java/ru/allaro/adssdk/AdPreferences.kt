/*
 * Keeps ad settings in the app's default shared preferences and reads them back with fallbacks
 * from string resources or fixed values. applyApp writes a whole App configuration at once, and
 * the getters read the same keys back. Banner ids and sizes are keyed by the banner's local id, so
 * writers and readers must build keys from the same prefixes. The installed-apps set and the
 * fullscreen shown time are stored apart from the configuration and are not touched by applyApp.
 */
package ru.allaro.adssdk

import android.content.Context
import android.preference.PreferenceManager
import com.google.android.gms.ads.AdSize
import ru.allaro.domain.App
import ru.allaro.domain.Banner
import ru.allaro.domain.BannerSize

object AdPreferences {

    const val ADMOB_APP_ID_KEY = "ADMOB_APP_ID"
    const val AD_ENABLED_KEY = "AD_ENABLED"
    /**
     * Prefix only; the full key is prefix plus local id, e.g. a banner with local id "top" is
     * stored under "BANNER_ID_top".
     */
    const val BANNER_ID_KEY = "BANNER_ID_"
    /**
     * Also a prefix joined with the local id, the same way as BANNER_ID_KEY.
     */
    const val BANNER_SIZE_KEY = "BANNER__SIZE"
    const val APPS_TO_INSTALL = "APPS_TO_INSTALL"
    const val INSTALLED_APPS = "INSTALLED_APPS"
    const val FULLSCREEN_BANNER_KEY = "FULLSCREEN_BANNER"
    const val FULLSCREEN_TIMEOUT = "FULLSCREEN_TIMEOUT"
    const val FULLSCREEN_SHOWN_TIME = "FULLSCREEN_SHOWN_TIME"
    const val DEFAULT_APPLIED = "DEFAULT_APPLIED"

    fun getAdmobAppId(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(ADMOB_APP_ID_KEY, context.getString(R.string.admobAppId))
    }

    fun applyApp(context: Context, app: App) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit().remove(APPS_TO_INSTALL).apply()

        // All values below go into one editor and are saved together by the apply() after the
        // block; keys for banners whose local ids are absent from this App keep their earlier
        // values.
        preferences.edit().apply {
            putBoolean(AD_ENABLED_KEY, app.enabled)
            putString(ADMOB_APP_ID_KEY, app.admobAppId)
            for (banner in app.bannerList) {
                putString(BANNER_ID_KEY + banner.myBannerId, banner.admobBannerId)
                putString(BANNER_SIZE_KEY + banner.myBannerId, banner.size.name)
            }

            // The first banner is also stored under the "default" id
            app.bannerList.firstOrNull()?.let {
                putString(BANNER_ID_KEY + "default", it.admobBannerId)
            }

            // Converting to a set drops duplicate entries from the list.
            putStringSet(APPS_TO_INSTALL, app.appsToInstall.toSet())
            putString(FULLSCREEN_BANNER_KEY, app.fullscreenBannerId)
            putLong(FULLSCREEN_TIMEOUT, app.fullscreenTimeout)
            // isDefaultApplied returns false until this flag has been written by a first applyApp.
            putBoolean(DEFAULT_APPLIED, true)
        }.apply()
    }

    /**
     * Returns the promoted apps that are not in the installed set, in the stored set's iteration
     * order, or an empty list when nothing is stored.
     */
    fun getAppsToInstall(context: Context): List<String> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The empty HashSet default means a missing key gives an empty set rather than failing the
        // non-null assertion.
        val toInstall = preferences.getStringSet(APPS_TO_INSTALL, HashSet<String>())!!
        val installed = preferences.getStringSet(INSTALLED_APPS, HashSet<String>())!!
        val result = ArrayList<String>()
        for (installKey in toInstall) {
            if (!installed.contains(installKey)) {
                result.add(installKey)
            }
        }
        return result
    }

    /**
     * After this call getAppsToInstall no longer returns the given id; marking the same id twice
     * leaves the set unchanged.
     */
    fun markAppAsInstalled(context: Context, installedApp: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        val installed = preferences.getStringSet(INSTALLED_APPS, HashSet<String>())!!
        installed.add(installedApp)
        // The key is removed first so that the changed set gets written again
        editor.remove(INSTALLED_APPS).apply()
        editor.putStringSet(INSTALLED_APPS, installed).apply()
    }

    fun getBannerKey(context: Context, localId: String): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to the smallBannerId resource when no id is stored for this local id, e.g.
        // before applyApp has run.
        return preferences.getString(BANNER_ID_KEY + localId, context.getString(R.string.smallBannerId))
    }

    fun getBannerSize(context: Context, localId: String): AdSize {
        // A missing entry gives the BANNER default, but a stored string that is not a BannerSize
        // name makes valueOf throw IllegalArgumentException.
        val size = BannerSize.valueOf(getBannerSizeString(context, localId))
        return when (size) {
            BannerSize.SMART_BANNER -> AdSize.SMART_BANNER
            BannerSize.BANNER -> AdSize.BANNER
            BannerSize.LARGE_BANNER -> AdSize.LARGE_BANNER
            BannerSize.FULL_BANNER -> AdSize.FULL_BANNER
            BannerSize.MEDIUM_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
            BannerSize.LEADERBOARD -> AdSize.LEADERBOARD
        }
    }

    fun getFullscreenTimeout(context: Context): Long {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Milliseconds, since FullscreenBanner compares it with System.currentTimeMillis
        // differences; 1000 is used until applyApp stores a timeout.
        return preferences.getLong(FULLSCREEN_TIMEOUT, 1000L)
    }

    private fun getBannerSizeString(context: Context, localId: String): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(BANNER_SIZE_KEY + localId, BannerSize.BANNER.name)
    }

    fun isAdEnabled(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Ads count as enabled until applyApp stores a false flag.
        return preferences.getBoolean(AD_ENABLED_KEY, true)
    }

    fun getFullscreenBannerKey(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(FULLSCREEN_BANNER_KEY, context.getString(R.string.fullscreenBannerId))
    }

    fun getFullscreenBannerShownTime(context: Context): Long {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A value of 0 means never shown, which makes the elapsed time large enough to pass the
        // timeout check.
        return preferences.getLong(FULLSCREEN_SHOWN_TIME, 0L)
    }

    fun setFullscreenBannerShownTime(context: Context, time: Long) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit().putLong(FULLSCREEN_SHOWN_TIME, time).apply()
    }

    fun isDefaultApplied(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getBoolean(DEFAULT_APPLIED, false)
    }
}
