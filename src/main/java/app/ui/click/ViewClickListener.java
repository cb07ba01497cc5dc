package app.ui.click;

import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import e.a.N;
import e.a.w;

/**
 * Click listener that starts a coroutine in the stored context for every click.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final f_2 context;
    public final q handler;

    public ViewClickListener(f_2 context, q handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // Each click starts a new coroutine, passing it this listener and the clicked view.
        e.a.c_2.a(N.a, context, w.DEFAULT, new ViewClickCoroutine(this, view, null));
    }
}
