// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// The LinearLayout that verticalLayout { } creates.
package org.jetbrains.anko

import android.content.Context
import android.widget.LinearLayout

open class _LinearLayout(ctx: Context) : LinearLayout(ctx)
