/*
 * A one-argument Kotlin function that accepts a DialogInterface and only returns Unit, so it does
 * nothing when called; INSTANCE offers one shared copy.
 */
package app.billing;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DialogCallback extends Lambda<Unit> implements Function1<DialogInterface, Unit> {

    public final static DialogCallback INSTANCE =  new DialogCallback();

    public DialogCallback() {
        // The 1 is the arity passed to Lambda, matching Function1's single parameter.
        super(1);
    }

    @Override
    public Unit invoke(DialogInterface it) {
        return Unit.INSTANCE;
    }
}
