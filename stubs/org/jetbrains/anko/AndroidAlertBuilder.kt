// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// Anko's alert builder, here backed by androidx.appcompat.app.AlertDialog.Builder
// (the context must carry an AppCompat theme, as every activity of this app does).
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    override var title: CharSequence
        get() = noGetter()
        set(value) { builder.setTitle(value) }

    override var titleResource: Int
        get() = noGetter()
        set(value) { builder.setTitle(value) }

    override var message: CharSequence
        get() = noGetter()
        set(value) { builder.setMessage(value) }

    override var messageResource: Int
        get() = noGetter()
        set(value) { builder.setMessage(value) }

    override var customView: View
        get() = noGetter()
        set(value) { builder.setView(value) }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    /**
     * The result is the AppCompat AlertDialog, which is not an android.app.AlertDialog as Anko's
     * AndroidAlertBuilder returns, so a cast to that type fails here.
     */
    override fun build(): AlertDialog = builder.create()

    override fun show(): AlertDialog = builder.show()
}
