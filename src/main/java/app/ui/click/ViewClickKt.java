/*
 * Gives a view a click listener that launches a coroutine running the handler in a chosen context
 * on each click.
 */
package app.ui.click;

import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class ViewClickKt {
    public static void bindClick(View view, CoroutineContext context, Function3 handler, int mask, Object marker) {
        // bit 0 of the mask: no context was passed, take the default one
        if ((mask & 1) != 0) {
            // Dispatchers.getMain() dispatches to the main thread; when bit 0 is set, even a
            // non-null context that was passed is replaced.
            context = Dispatchers.getMain();
        }
        // The null checks run after defaulting, so a null context passes when bit 0 of the mask is
        // set.
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "receiver$0");
            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (handler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        view.setOnClickListener(new ViewClickListener(context, handler));
    }
}
