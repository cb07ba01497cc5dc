/*
 * Holds the balance as LiveData<Double>, read at construction from the default preferences key
 * money with GameConfig.getStartMoney() as fallback. addMoney writes it back there before
 * observers are updated. Preferences keep the value as a float, so a reloaded balance has float
 * precision.
 */
package app.billing;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class MoneyViewModel extends AndroidViewModel {
    public final Application app;
    public final MutableLiveData<Double> money;

    public MoneyViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "app");
            throw null;
        }
        this.app = application;
        this.money = new MutableLiveData<>();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.app);
        Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        // setValue requires the main thread, so this view model must be created there.
        this.money.setValue(Double.valueOf(defaultSharedPreferences.getFloat("money", (float) GameConfig.getStartMoney())));
    }

    /**
     * A negative amount subtracts, and nothing bounds the result. Example: 1000.0 stored plus -250
     * gives 750.0, saved as 750f.
     */
    public final void addMoney(double amount, boolean notifyChange) {
        double current;
        Double stored = this.money.getValue();
        if (stored != null) {
            current = stored.doubleValue();
        } else {
            // No value yet counts as zero.
            current = 0.0d;
        }
        double updated = current + amount;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.app);
        Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        defaultSharedPreferences.edit().putFloat("money", (float) updated).apply();
        // Persisted before observers see the new value. On the main thread the value is set at
        // once, so a second call right after this one adds to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.money.setValue(Double.valueOf(updated));
        } else {
            // postValue delivers on the main thread later, so getValue may still return the old
            // balance just after this call.
            this.money.postValue(Double.valueOf(updated));
        }
        if (notifyChange) {
            EventBus.getDefault().post(new SaveGameEvent());
        }
    }
}
