/*
 * Storage contract with one operation: insert an Item and get a long back.
 */
package app.item.storage;

import ru.zenberix.standoff2case.domain.Item;

/**
 * What ItemDao stores items with.
 */
public interface ItemStorage {
  long insert(Item item);
}
