/*
 * Body for an AnkoAsyncContext block: it reads every stored item through the activity's
 * ItemViewModel database and passes the list to the activity's saveSnapshot with null as the first
 * argument.
 */
package app.billing;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

import org.jetbrains.anko.AnkoAsyncContext;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.item.storage.ItemDao;
import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.domain.Item;

public final class LoadItemsLambda extends Lambda implements Function1 {
    public final MainActivity activity;

    public LoadItemsLambda(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        // The receiver is only null-checked; a null one ends in a NullPointerException before any
        // database access.
        if ((AnkoAsyncContext) value == null) {
            Intrinsics.checkNotNullParameter((AnkoAsyncContext) value, "receiver$0");
            throw null;
        }
        // ViewModelProviders.of(activity) scopes the model to this activity, so the same
        // ItemViewModel instance the activity holds is returned.
        List<Item> list = ViewModelProviders.of(activity).get(ItemViewModel.class).database.itemDao().getAll();
        activity.saveSnapshot(null, list);
        return Unit.INSTANCE;
    }
}
