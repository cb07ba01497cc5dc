/*
 * Click listener that starts a ViewClickCoroutine for each click, passing this listener and the
 * clicked view; the stored context and handler stay fixed for every click.
 */
package app.ui.click;

import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class ViewClickListener implements View.OnClickListener {
    public final CoroutineContext context;
    public final Function3 handler;

    public ViewClickListener(CoroutineContext context, Function3 handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // The coroutine runs in GlobalScope, so it is not cancelled along with the view. DEFAULT
        // start schedules it at once in the stored context.
        BuildersKt.launch(GlobalScope.INSTANCE, context, CoroutineStart.DEFAULT, new ViewClickCoroutine(this, view, null));
    }
}
