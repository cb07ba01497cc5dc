/*
 * Observer that forwards each reported change of its tables to the owning ItemLiveQuery, which
 * then recomputes.
 */
package app.item.storage;

import java.util.Set;

import androidx.room.InvalidationTracker;

public class ItemTableObserver extends InvalidationTracker.Observer {

    public final ItemLiveQuery owner;

    public ItemTableObserver(
            ItemLiveQuery owner,
            String firstTable,
            String... rest
    ) {
        // The tracker reports changes only for the table names given here; ItemLiveQuery passes
        // just item.
        super(firstTable, rest);
        this.owner = owner;
    }

    // The item table changed; refresh the live query.
    @Override
    public void onInvalidated(Set<String> set) {
        owner.invalidate();
    }

}
