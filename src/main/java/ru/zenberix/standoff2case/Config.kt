/*
 * Loads the bundled settings.json asset into process-wide state, and offers Glide helpers that
 * draw asset images into views. init reads the JSON and fills the scalar settings, using fallbacks
 * where a key allows them. It then builds the rarity colours, parses the cases, indexes item names
 * by drop rate, and finally reads the theme colours. init must run before any lateinit field is
 * read. A parse or read error stops it partway, which leaves later fields at their defaults or
 * uninitialized. Calling init again appends to caseList and to the rate lists rather than
 * replacing them.
 */
package ru.zenberix.standoff2case

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.io.IOException

import jp.wasabeef.glide.transformations.BlurTransformation

import org.json.JSONException
import org.json.JSONObject

import ru.zenberix.standoff2case.domain.Case
import ru.zenberix.standoff2case.domain.DropRate
import ru.zenberix.standoff2case.domain.Item

object Config {
    val caseList = ArrayList<Case>()
    /**
     * The key is the item name joined directly to its skin name. The value is the first drop rate
     * seen for that key across all cases except the skipped one.
     */
    val nameToRateMap = HashMap<String, DropRate>()
    /**
     * Lists the joined names under each drop rate. A name that appears in several cases is added
     * again each time, always under its first rate.
     */
    val rateToItemsMap = HashMap<DropRate, ArrayList<String>>()
    lateinit var logo: String
    val itemColors = HashMap<String, Int>()
    var primaryColor: Int = 0
    var primaryDarkColor: Int = 0
    var accentColor: Int = 0
    lateinit var gameBackground: String
    /**
     * The setter is private and nothing in this object assigns it, so it stays at 100 as
     * ClickerViewModel's starting count.
     */
    var clickerCounter: Int = 100; private set
    var clickerReward: Double = 0.0
    var rewardedVideoReward: Double = 0.0
    var installAppReward: Double = 0.0
    lateinit var spinSound: String
    /**
     * These also have private setters and are never assigned in this object, so they keep their
     * initial values.
     */
    var dailyReward: Double = 200.0; private set
    var rateAppReward: Double = 200.0; private set
    var stattrackDropRate: Int = 7; private set
    var enableEconomic: Boolean = false
    var startMoney: Double = 0.0
    var startAdShown = false
    lateinit var musicBackground: String
    lateinit var dropSound: String
    lateinit var menuType: MenuType

    /**
     * init uses these when a reward or start-money key is absent or its string value does not
     * parse as a number.
     */
    var defaultClickerReward: Double = 1.0
    var defaultStartMoney: Double = 1000.0
    var defaultRewardedVideoReward: Double = 300.0
    var defaultInstallAppReward: Double = 300.0

    fun init(context: Context) {
        try {
            val json = JSONObject(loadSettings(context))
            gameBackground = json.getString("gameBackground")
            // logo is optional and becomes empty when absent. A missing gameBackground, spinSound,
            // dropSound or musicBackground instead throws a JSONException and ends init there.
            logo = if (json.has("logo")) json.getString("logo") else ""
            spinSound = json.getString("spinSound")
            dropSound = json.getString("dropSound")
            musicBackground = json.getString("musicBackground")
            enableEconomic = if (json.has("enableEconomic")) json.getBoolean("enableEconomic") else false
            // Values are read as strings and then parsed: "2.5" gives 2.5, while "abc" falls back
            // to defaultClickerReward. The next three lines follow the same pattern.
            clickerReward = if (json.has("clickerReward")) json.getString("clickerReward").toDoubleOrNull() ?: defaultClickerReward else defaultClickerReward
            startMoney = if (json.has("startMoney")) json.getString("startMoney").toDoubleOrNull() ?: defaultStartMoney else defaultStartMoney
            rewardedVideoReward = if (json.has("rewardedVideoReward")) json.getString("rewardedVideoReward").toDoubleOrNull() ?: defaultRewardedVideoReward else defaultRewardedVideoReward
            installAppReward = if (json.has("installAppReward")) json.getString("installAppReward").toDoubleOrNull() ?: defaultInstallAppReward else defaultInstallAppReward
            // The string must match a MenuType constant name exactly, because valueOf throws
            // IllegalArgumentException otherwise, and neither catch clause below handles that
            // exception.
            menuType = if (json.has("menuType")) MenuType.valueOf(json.getString("menuType")) else MenuType.mainMenu

            // Each rarity colour falls back to the app's colorAccent resource when its key is
            // missing or holds an empty string.
            val colorCommon = readColor(json, "colorCommon", ContextCompat.getColor(context, R.color.colorAccent))
            val colorUncommon = readColor(json, "colorUncommon", ContextCompat.getColor(context, R.color.colorAccent))
            val colorRare = readColor(json, "colorRare", ContextCompat.getColor(context, R.color.colorAccent))
            val colorLegendary = readColor(json, "colorLegendary", ContextCompat.getColor(context, R.color.colorAccent))
            val colorExceedingly = readColor(json, "colorExceedingly", ContextCompat.getColor(context, R.color.colorAccent))

            itemColors["common"] = colorCommon
            itemColors["uncommon"] = colorUncommon
            itemColors["rare"] = colorRare
            itemColors["legendary"] = colorLegendary
            itemColors["exceedingly"] = colorExceedingly

            // caseList is required: without it init throws here and skips everything after it,
            // including the theme colours.
            val caseArray = json.getJSONArray("caseList")
            for (i in 0 until caseArray.length()) {
                val c = caseArray.getJSONObject(i)
                caseList.add(Case.fromJson(c))
            }

            for (c in caseList) {
                // Items of the "Arcane Case" are not indexed by drop rate
                if (c.name == "Arcane Case") continue
                // The first rate seen for a name is stored and reused. If the same name later
                // appears under another rate, it is still appended to its first rate's list.
                // Example: name X under rate A and then under rate B gives nameToRateMap[X]=A, and
                // rateToItemsMap[A] holds X twice.
                for (rate in c.itemMap.keys) {
                    for (item in c.itemMap[rate]!!) {
                        val name = item.name + item.skinName
                        var itemRate = nameToRateMap[name]
                        if (itemRate == null) {
                            nameToRateMap[name] = rate
                            itemRate = rate
                        }
                        var list = rateToItemsMap[itemRate]
                        if (list == null) {
                            list = ArrayList()
                            rateToItemsMap[itemRate] = list
                        }
                        list.add(item.name + item.skinName)
                    }
                }
            }

            // themeColors is required. Inside it, a colour whose key holds an empty string becomes
            // 0, while a missing key throws out of init.
            val jsonTheme = json.getJSONObject("themeColors")
            primaryColor = readColor(jsonTheme, "colorPrimary") ?: 0
            primaryDarkColor = readColor(jsonTheme, "colorPrimaryDark") ?: 0
            accentColor = readColor(jsonTheme, "colorAccent") ?: 0
        } catch (e: JSONException) {
            Log.e("Config", "Json parse error: " + e.message)
        } catch (e: IOException) {
            Log.e("Config", "Json read error: " + e.message)
        }
    }

    /**
     * Reads the whole asset in one read sized by available() and decodes it as UTF-8. If opening
     * or reading fails, it prints the stack trace and returns null.
     */
    private fun loadSettings(context: Context): String? {
        return try {
            val stream = context.assets.open("settings.json")
            val size = stream.available()
            val buffer = ByteArray(size)
            stream.read(buffer)
            stream.close()
            String(buffer, charset("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Values may omit the leading #, so "FF0000" is parsed as "#FF0000". An empty string or a
     * missing key returns fallBackColor.
     */
    fun readColor(jsonTheme: JSONObject, name: String, fallBackColor: Int): Int {
        return try {
            val colorValue = jsonTheme.getNotNullString(name)
            if (colorValue == "") fallBackColor else Color.parseColor(if (colorValue.startsWith("#")) colorValue else "#$colorValue")
        } catch (ignored: JSONException) {
            fallBackColor
        }
    }

    /**
     * Unlike the public overload, this one does not catch the exception from a missing key, so it
     * reaches the caller. An empty value returns null.
     */
    private fun readColor(jsonTheme: JSONObject, name: String): Int? {
        val colorValue = jsonTheme.getNotNullString(name)
        return if (colorValue == null || colorValue == "") null else Color.parseColor(if (colorValue.startsWith("#")) colorValue else "#$colorValue")
    }

    fun getBlurredImage(path: String, imageView: ImageView) {
        val options = RequestOptions.bitmapTransform(BlurTransformation(25, 3))
        Glide.with(imageView.context)
                .load(Uri.parse("file:///android_asset/$path"))
                .apply(options)
                .into(imageView)
    }

    fun getImage(path: String, imageView: ImageView) {
        Glide.with(imageView.context)
                .load(Uri.parse("file:///android_asset/$path"))
                .into(imageView)
    }

    /**
     * Builds the same asset URI and blur transformation as getBlurredImage, but preloads the image
     * instead of setting it into a view.
     */
    fun preloadBlurredImage(path: String, context: Context) {
        val options = RequestOptions.bitmapTransform(BlurTransformation(25, 3))
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/$path"))
                .apply(options)
                .preload()
    }
}
