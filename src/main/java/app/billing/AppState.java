package app.billing;

import android.media.SoundPool;
import android.util.SparseIntArray;

import app.cases.model.Case;

import org.jetbrains.annotations.Nullable;

import ru.zenberix.standoff2case.domain.Item;

/**
 * Process-wide state: every field is static, so all screens share one pair of cases, one pair of
 * items, one map of sound ids and one sound pool.
 */
public final class AppState {
    /**
     * Always null; use the static members directly, not this field.
     */
    public final static AppState instance = null;
    public static Case dropCase;
    public static Item dropItem;
    public static Case selectedCase;
    public static Item selectedItem;
    public final static Case getDropCase() {
        return dropCase;
    }
    public final static void setDropCase(@Nullable Case dropCase) {
        AppState.dropCase = dropCase;
    }
    public final static void setDropItem(@Nullable Item dropItem) {
        AppState.dropItem = dropItem;
    }
    public final static Item getDropItem() {
        return dropItem;
    }
    public final static void setSelectedCase(@Nullable Case selectedCase) {
        AppState.selectedCase = selectedCase;
    }
    public final static void setSelectedItem(@Nullable Item selectedItem) {
        AppState.selectedItem = selectedItem;
    }
    public final static Case getSelectedCase() {
        return selectedCase;
    }
    public final static Item getSelectedItem() {
        return selectedItem;
    }
    /**
     * Created once when the class loads. getSoundIds returns this same mutable map, so any change
     * made through it is seen everywhere.
     */
    public static SparseIntArray soundIds = new SparseIntArray();
    /**
     * Null until some caller assigns it, so getSoundPool can return null.
     */
    public static SoundPool soundPool;

    public final static SparseIntArray getSoundIds() {
        return soundIds;
    }

    public final static SoundPool getSoundPool() {
        return soundPool;
    }


}
