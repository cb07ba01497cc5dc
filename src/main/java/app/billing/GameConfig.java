/*
 * Holds app-wide settings in static fields that loadSettings fills from the bundled settings.json
 * asset and the static getters read. loadSettings parses the file and falls back to the default
 * constants for missing or non-numeric reward values. It then builds the rarity colour map and the
 * case list, and indexes every item by name plus skin name into itemLookup and itemGroups. The
 * colour helpers accept hex strings with or without a leading '#'. The collections are only
 * appended to, so a second loadSettings call adds each case and each group entry again.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cases.model.Case;
import app.cases.model.DropRate;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.domain.Item;

public final class GameConfig {

    public static final GameConfig INSTANCE = null;

    /**
     * Fallbacks that loadSettings uses when a reward or start-money key is absent or its text does
     * not parse as a number; unlike rateAppReward they are not final.
     */
    public static double defaultClickerReward = 1;
    public static double defaultStartMoney = 1000;
    public static double defaultRewardedVideoReward = 300;
    public static double defaultInstallAppReward = 300;
    public static final double rateAppReward = 200;
    /**
     * Filled from themeColors near the end of loadSettings; an empty string gives 0, the fully
     * transparent colour.
     */
    public static int primaryColor;
    public static int primaryDarkColor;
    public static int accentColor;
    public static String gameBackground;
    public static String logo;
    public static double clickerReward;
    public static double startMoney;
    public static double rewardedVideoReward;
    public static double installAppReward;
    public static boolean economicEnabled;
    public static String spinSound;
    public static String dropSound;
    public static String musicBackground;
    public static NavigationMode menuType;
    public static boolean startAdShown;
    /**
     * setAdsDisabled changes only this field; loadSettings reloads it from the disableAds
     * preference, so the stored preference is not updated here.
     */
    public static boolean adsDisabled;
    /**
     * The getters return these live collections, so any caller's changes are seen app-wide;
     * nothing in this class adds to skuDetails.
     */
    public static final ArrayList<Case> cases = new ArrayList<Case>();
    /**
     * Maps name concatenated with skin name to the first drop rate that item appeared under.
     */
    public static final HashMap<String, DropRate> itemLookup  = new HashMap<String, DropRate>();
    /**
     * Maps a drop rate to the name-plus-skin keys grouped there, one entry per occurrence, so an
     * item found in several cases appears more than once.
     */
    public static final HashMap<DropRate, ArrayList<String>> itemGroups  = new HashMap<DropRate, ArrayList<String>>();
    public static final HashMap<String, Integer> rarityColors  = new HashMap<String, Integer>();
    public static final ArrayList<SkuDetails> skuDetails   = new ArrayList<SkuDetails>();

    public static final boolean getAdsDisabled() {
        return adsDisabled;
    }

    public static final void setAdsDisabled(boolean disabled) {
        adsDisabled = disabled;
    }

    public static final String getGameBackground() {
        return gameBackground;
    }

    public static final String getLogo() {
        return logo;
    }

    public static final int getAccentColor() {
        return accentColor;
    }

    public static final int getPrimaryColor() {
        return primaryColor;
    }

    public static final int getPrimaryDarkColor() {
        return primaryDarkColor;
    }

    /**
     * Returns defaultColor for an empty value or a missing key, whose JSONException
     * getStringOrEmpty rethrows and this catch swallows. A malformed colour makes Color.parseColor
     * throw IllegalArgumentException, which is rethrown rather than defaulted. Example: 'ff0000'
     * is prefixed to '#ff0000' before parsing.
     */
    public static final int getColorOr(JSONObject jsonTheme, String name, int defaultColor) {
        try {
            String value = JsonUtilsKt.getStringOrEmpty(jsonTheme, name);
            if(value != null && !value.equals("")) {
                return Color.parseColor(!value.startsWith("#")?"#" + value:value);
            }
        } catch (Exception e) {
            // getStringOrEmpty rethrows JSONException without declaring it
            if(!(e instanceof JSONException)) {
                throw e;
            }
        }

        return defaultColor;
    }

    /**
     * Unlike getColorOr, a missing key is not caught here: the JSONException reaches the caller,
     * so in loadSettings it stops parsing before the later theme colours and adsDisabled are set.
     * An empty value yields null.
     */
    public static final Integer getColorOrNull(JSONObject json, String name) {
        String value = JsonUtilsKt.getStringOrEmpty(json, name);
        if(value != null && !value.equals("")) {
            String color = !value.startsWith("#")?"#" + value:value;
            return Integer.valueOf(Color.parseColor(color));
        } else {
            return null;
        }
    }

    /**
     * Reads as many bytes as available() reports in a single read and decodes them as UTF-8; on an
     * IOException it prints the stack trace and returns null, which loadSettings then hands to the
     * JSONObject constructor.
     */
    public static final String readSettingsJson(Context context) {
        String json = null;

        try {
            InputStream is = context.getAssets().open("settings.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            Charset charset = Charset.forName("UTF-8");
            json = new String(buffer, charset);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }

    public static final boolean getEconomicEnabled() {
        return economicEnabled;
    }

    public static final double getClickerReward() {
        return clickerReward;
    }

    public static final double getStartMoney() {
        return startMoney;
    }

    public static final NavigationMode getMenuType() {
        return menuType;
    }

    public static final int getDefaultLimit() {
        return 100;
    }

    public static final double getRateAppReward() {
        return rateAppReward;
    }

    public static final boolean getStartAdShown() {
        return startAdShown;
    }

    public static final void setStartAdShown(boolean flag) {
        startAdShown = flag;
    }

    public static final String getSpinSound() {
        return spinSound;
    }

    public static final String getDropSound() {
        return dropSound;
    }

    public static final String getMusicBackground() {
        return musicBackground;
    }

    public static final ArrayList<Case> getCases() {
        return cases;
    }

    public static final HashMap<String, DropRate> getItemLookup() {
        return itemLookup;
    }

    public static final HashMap<DropRate, ArrayList<String>> getItemGroups() {
        return itemGroups;
    }

    public static final HashMap<String, Integer> getRarityColors() {
        return rarityColors;
    }

    public static final int getStattrackDropRate() {
        return 7;
    }

    public static final double getRewardedVideoReward() {
        return rewardedVideoReward;
    }

    public static final double getInstallAppReward() {
        return installAppReward;
    }

    /**
     * The hashCode match is confirmed with equals so a colliding id is not mislabelled. Only
     * 'coins100k' maps to '100.000 G', and every other id, 'coins10m' included, gets '1.000.000
     * G'. A null sku throws NullPointerException.
     */
    public static final String getSkuLabel(String sku) {
        String label;
        switch(sku.hashCode()) {
            case -715652372:
                if(sku.equals("coins10m")) {
                    label = "1.000.000 G";
                    break;
                }

                label = "1.000.000 G";
                break;
            case -710388836:
                if(sku.equals("coins100k")) {
                    label = "100.000 G";
                    break;
                }

                label = "1.000.000 G";
                break;
            default:
                label = "1.000.000 G";
        }

        return label;
    }

    public static final ArrayList<SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    public static final void loadAssetImage(String path, ImageView imageView) {
        Uri uri = Uri.parse("file:///android_asset/" + path);
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }

    /**
     * gameBackground, spinSound, dropSound, musicBackground, caseList and themeColors are
     * required. If one is missing, the JSONException is logged under 'Config': fields assigned
     * before it keep their new values and later ones stay as they were. Until this runs, the
     * getters return null, 0 or false.
     */
    public static final void loadSettings(Context context) {
        try {
            JSONObject settings = new JSONObject(readSettingsJson(context));
            String background = settings.getString("gameBackground");
            gameBackground = background;
            String logoPath;
            // logo is optional and becomes an empty string when absent.
            if(settings.has("logo")) {
                logoPath = settings.getString("logo");
            } else {
                logoPath = "";
            }

            logo = logoPath;
            String spin = settings.getString("spinSound");
            spinSound = spin;
            String drop = settings.getString("dropSound");
            dropSound = drop;
            String music = settings.getString("musicBackground");
            musicBackground = music;
            // enableEconomic defaults to false when absent; getBoolean also accepts the strings
            // "true" and "false".
            economicEnabled = settings.has("enableEconomic")?settings.getBoolean("enableEconomic"):false;
            double clicker;
            if(settings.has("clickerReward")) {
                String clickerValue = settings.getString("clickerReward");
                Double parsedClicker = StringsKt.toDoubleOrNull(clickerValue);
                if(parsedClicker != null) {
                    clicker = parsedClicker.doubleValue();
                } else {
                    clicker = defaultClickerReward;
                }
            } else {
                clicker = defaultClickerReward;
            }

            clickerReward = clicker;
            double money;
            if(settings.has("startMoney")) {
                String moneyValue = settings.getString("startMoney");
                Double parsedMoney = StringsKt.toDoubleOrNull(moneyValue);
                if(parsedMoney != null) {
                    money = parsedMoney.doubleValue();
                } else {
                    money = defaultStartMoney;
                }
            } else {
                money = defaultStartMoney;
            }

            startMoney = money;
            double videoReward;
            if(settings.has("rewardedVideoReward")) {
                String videoValue = settings.getString("rewardedVideoReward");
                Double parsedVideo = StringsKt.toDoubleOrNull(videoValue);
                if(parsedVideo != null) {
                    videoReward = parsedVideo.doubleValue();
                } else {
                    videoReward = defaultRewardedVideoReward;
                }
            } else {
                videoReward = defaultRewardedVideoReward;
            }

            rewardedVideoReward = videoReward;
            double installReward;
            if(settings.has("installAppReward")) {
                String installValue = settings.getString("installAppReward");
                Double parsedInstall = StringsKt.toDoubleOrNull(installValue);
                if(parsedInstall != null) {
                    installReward = parsedInstall.doubleValue();
                } else {
                    installReward = defaultInstallAppReward;
                }
            } else {
                installReward = defaultInstallAppReward;
            }

            installAppReward = installReward;
            NavigationMode mode;
            if(settings.has("menuType")) {
                String modeName = settings.getString("menuType");
                // An unknown name makes valueOf throw IllegalArgumentException, which the
                // JSONException handler does not catch, so it escapes loadSettings.
                mode = NavigationMode.valueOf(modeName);
            } else {
                mode = NavigationMode.mainMenu;
            }

            menuType = mode;
            // Each rarity falls back to the colorAccent resource when its key is missing or its
            // value is empty.
            int commonColor = getColorOr(settings, "colorCommon", ContextCompat.getColor(context, R.color.colorAccent));
            int uncommonColor = getColorOr(settings, "colorUncommon", ContextCompat.getColor(context, R.color.colorAccent));
            int rareColor = getColorOr(settings, "colorRare", ContextCompat.getColor(context, R.color.colorAccent));
            int legendaryColor = getColorOr(settings, "colorLegendary", ContextCompat.getColor(context, R.color.colorAccent));
            int exceedinglyColor = getColorOr(settings, "colorExceedingly", ContextCompat.getColor(context, R.color.colorAccent));
            rarityColors.put("common", commonColor);
            rarityColors.put("uncommon", uncommonColor);
            rarityColors.put("rare", rareColor);
            rarityColors.put("legendary", legendaryColor);
            rarityColors.put("exceedingly", exceedinglyColor);
            JSONArray caseList = settings.getJSONArray("caseList");
            // Indices run from 0 to length-1, so cases are appended in file order.
            IntIterator indices = RangesKt.until(0, caseList.length()).iterator();

            while(indices.hasNext()) {
                int index = indices.nextInt();
                Case parsedCase = Case.fromJson(caseList.getJSONObject(index));
                cases.add(parsedCase);
            }

            // group every item (except the Arcane Case) under the drop rate it was first seen with
            for(Case aCase : cases) {
                // The name check is exact and case-sensitive; a case with that name is still kept
                // in cases, only left out of the item index.
                if("Arcane Case".equals(aCase.name)) {
                    continue;
                }

                for(DropRate rate : aCase.itemMap.keySet()) {
                    for(Item item : (Iterable<Item>) aCase.itemMap.get(rate)) {
                        // An item seen under two rates keeps its first: met at rate A and later at
                        // rate B, both occurrences are added to A's group, and B's group gets
                        // nothing for it.
                        DropRate groupRate = itemLookup.get(item.getName() + item.getSkinName());
                        if(groupRate == null) {
                            itemLookup.put(item.getName() + item.getSkinName(), rate);
                            groupRate = rate;
                        }

                        ArrayList<String> group = itemGroups.get(groupRate);
                        if(group == null) {
                            group = new ArrayList<String>();
                            itemGroups.put(groupRate, group);
                        }

                        group.add(item.getName() + item.getSkinName());
                    }
                }
            }

            JSONObject theme = settings.getJSONObject("themeColors");
            Integer themeColor = getColorOrNull(theme, "colorPrimary");
            primaryColor = themeColor != null?themeColor.intValue():0;
            themeColor = getColorOrNull(theme, "colorPrimaryDark");
            primaryDarkColor = themeColor != null?themeColor.intValue():0;
            themeColor = getColorOrNull(theme, "colorAccent");
            accentColor = themeColor != null?themeColor.intValue():0;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Read last, so a JSON error anywhere above leaves adsDisabled unchanged.
            adsDisabled = preferences.getBoolean("disableAds", false);
        } catch (JSONException e) {
            Log.e("Config", "Json parse error: " + e.getMessage());
        }

    }
}
