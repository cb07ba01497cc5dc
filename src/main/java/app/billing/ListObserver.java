/*
 * Observer callback that casts each delivered value to a List and then drops it; a non-list value
 * throws ClassCastException.
 */
package app.billing;

import java.util.List;

public final class ListObserver<T> implements b.n.u {
    public static final ListObserver INSTANCE = new ListObserver<>();

    @Override
    public void a(Object data) {
        List list = (List) data;
    }
}
