package app.item.storage;

import java.util.Set;

/**
 * Forwards every change of the watched tables to its owner, which it holds strongly.
 */
public class ItemTableObserver extends b.s.e_2.Observer {

    public final ItemLiveQuery owner;

    public ItemTableObserver(
            ItemLiveQuery owner,
            String firstTable,
            String... rest
    ) {
        super(firstTable, rest);
        this.owner = owner;
    }

    // The item table changed; refresh the live query.
    @Override
    public void a(Set<String> set) {
        owner.b();
    }

}
