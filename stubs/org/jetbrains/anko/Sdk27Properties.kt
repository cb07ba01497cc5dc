// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// Write-only view properties (reading one throws, as in Anko).
@file:JvmName("Sdk27PropertiesKt")

package org.jetbrains.anko

import android.view.View
import android.widget.TextView

/** Sets a colour (an ARGB int, not a resource id) as the view's background. */
var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

/** Sets the text colour (an ARGB int). */
var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)
