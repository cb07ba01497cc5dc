package app.billing;

import kotlin.jvm.internal.Lambda;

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
    public Object a(Object value) {
        if ((f.b.a.l) value == null) {
            Intrinsics.checkNotNullParameter((f.b.a.l) value, "receiver$0");
            throw null;
        }
        // Reads all stored items through getAll on the calling thread and saves them as a snapshot
        // with null metadata.
        List<Item> list = ((ItemDao) b.n.E.a(activity).a(ItemViewModel.class).database.itemDao()).getAll();
        activity.saveSnapshot((c.e.b.a.h.d.e_2) null, list);
        return Unit.INSTANCE;
    }
}
