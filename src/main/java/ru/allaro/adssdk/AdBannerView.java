/*
 * Wraps a single AdView in a FrameLayout and sets it up for one ad slot. The constructor creates
 * the AdView and adds it as the only child. setLocalId then sets the ad size, chosen through
 * AdsPreferencesKt, and the ad unit id, read from the default shared preferences, both keyed by
 * the same slot id. The AdView is left hidden after setup.
 */
package ru.allaro.adssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import ads.fullscreen.AdsPreferencesKt;

import kotlin.jvm.internal.Intrinsics;

import ru.zenberix.standoff2case.R;

public final class AdBannerView extends FrameLayout {
  public String mLocalId;
  public AdView adView;

  public AdBannerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    adView = new AdView(context);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the banner spans the container
    // and is only as tall as its content.
    addView(adView, new FrameLayout.LayoutParams(-1, -2));
  }

  public final AdView getAdView() {
    return adView;
  }

  public final String getMLocalId() {
    return mLocalId;
  }

  /**
   * Only swaps the field; later setLocalId calls configure whichever AdView is stored here.
   */
  public final void setAdView(AdView adView) {
    if (adView == null) {
      Intrinsics.throwParameterIsNullException("<set-?>");
      throw null;
    }
    this.adView = adView;
  }

  /**
   * Size and unit id both come from localId, so one call configures the view; a null localId
   * throws before any field changes.
   */
  public final void setLocalId(final String localId) {
    if (localId == null) {
      Intrinsics.throwParameterIsNullException("localId");
      throw null;
    }

    mLocalId = localId;
    BaseAdView sizedView = adView;
    Context context = getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "context");
    sizedView.setAdSize(AdsPreferencesKt.getBannerSize(context, localId));

    BaseAdView baseAdView = adView;
    Context prefsContext = getContext();
    Intrinsics.checkExpressionValueIsNotNull(prefsContext, "context");
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefsContext);
    Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
    // A stored id for this slot wins over the bundled small banner id
    String defaultBannerId = prefsContext.getString(R.string.smallBannerId);
    // Example: localId "menu" reads key "BANNER_ID_menu" and falls back to the smallBannerId
    // resource when that key is absent.
    String bannerId = sharedPreferences.getString("BANNER_ID_" + localId, defaultBannerId);
    Intrinsics.checkExpressionValueIsNotNull(bannerId, "context.defaultSharedPre\u2026.smallBannerId)\n        )");
    baseAdView.setAdUnitId(bannerId);
    // 8 is View.GONE, so the banner takes no layout space until it is made visible.
    adView.setVisibility(8);
  }

  public final void setMLocalId(String mLocalId) {
    this.mLocalId = mLocalId;
  }
}
