/*
 * A single shared, stateless button listener that cancels whichever dialog it is clicked on,
 * whatever the button id.
 */
package app.billing;

import android.content.DialogInterface;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    public static final CancelClickListener2 INSTANCE = new CancelClickListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
    }

}
