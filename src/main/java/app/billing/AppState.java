package app.billing;

import android.media.SoundPool;
import android.util.SparseIntArray;

import app.cases.model.Case;

import org.jetbrains.annotations.Nullable;

import ru.zenberix.standoff2case.domain.Item;

/**
 * Process-wide state: every field is static, so all screens share one pair of cases, one pair of
 * items, one counts map and one sound pool.
 */
public final class AppState {
    /**
     * Always null; use the static members directly, not this field.
     */
    public final static AppState instance = null;
    public static Case secondCase;
    public static Item secondItem;
    public static Case firstCase;
    public static Item firstItem;
    public final static Case getSecondCase() {
        return secondCase;
    }
    public final static void setSecondCase(@Nullable Case secondCase) {
        AppState.secondCase = secondCase;
    }
    public final static void setSecondItem(@Nullable Item secondItem) {
        AppState.secondItem = secondItem;
    }
    public final static Item getSecondItem() {
        return secondItem;
    }
    public final static void setFirstCase(@Nullable Case firstCase) {
        AppState.firstCase = firstCase;
    }
    public final static void setFirstItem(@Nullable Item firstItem) {
        AppState.firstItem = firstItem;
    }
    public final static Case getFirstCase() {
        return firstCase;
    }
    public final static Item getFirstItem() {
        return firstItem;
    }
    /**
     * Created once when the class loads. getCounts returns this same mutable map, so any change
     * made through it is seen everywhere.
     */
    public static SparseIntArray counts = new SparseIntArray();
    /**
     * Null until some caller assigns it, so getSoundPool can return null.
     */
    public static SoundPool soundPool;

    public final static SparseIntArray getCounts() {
        return counts;
    }

    public final static SoundPool getSoundPool() {
        return soundPool;
    }


}
