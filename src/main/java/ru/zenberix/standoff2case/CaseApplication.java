package ru.zenberix.standoff2case;

import android.app.Application;
import android.content.Context;

import b.q.MultiDex;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import d.f.b.Intrinsics;

import app.billing.GameConfig;

public final class CaseApplication extends Application {

    @Override
    public void attachBaseContext(Context context) {
        if (context == null) {
            Intrinsics.a("base");
            throw null;
        }

        // MultiDex is installed here, right after super, so it is in place before onCreate runs.
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Game settings are loaded before the metrics setup and before any other component starts.
        super.onCreate();
        GameConfig.loadSettings(this);
        String string = getApplicationContext().getString(R.string.yandexMetricaApiKey);
        YandexMetricaConfig config = new YandexMetricaConfig.Builder(string).build();
        Intrinsics.a(config, "YandexMetricaConfig.newC\u2026exMetricaApiKey)).build()");
        Context applicationContext = getApplicationContext();

        YandexMetrica.a.a(applicationContext, config);
        YandexMetrica.a.a(this);
    }
}
