/*
 * Dialog button handler that cancels the dialog it was clicked in, whatever button index arrives;
 * the one stateless instance is shared.
 */
package app.billing;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
