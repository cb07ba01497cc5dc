/*
 * Sets up the process: installs MultiDex as soon as the base context is attached, then in onCreate
 * loads game settings and starts Yandex Metrica analytics with the API key from resources,
 * tracking activities automatically.
 */
package ru.zenberix.standoff2case;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import kotlin.jvm.internal.Intrinsics;

import app.billing.GameConfig;

public final class CaseApplication extends Application {

    @Override
    public void attachBaseContext(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "base");
            throw null;
        }

        super.attachBaseContext(context);
        // MultiDex.install needs the base context that super.attachBaseContext has just set, so it
        // must follow that call.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameConfig.loadSettings(this);
        String string = getApplicationContext().getString(R.string.yandexMetricaApiKey);
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(string).build();
        Intrinsics.checkNotNullExpressionValue(config, "YandexMetricaConfig.newC\u2026exMetricaApiKey)).build()");
        Context applicationContext = getApplicationContext();

        YandexMetrica.activate(applicationContext, config);
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
