// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// View properties of anko-sdk27 (file class Sdk27PropertiesKt).
@file:JvmName("Sdk27PropertiesKt")

package org.jetbrains.anko

import android.view.View

/** Write-only, as in Anko: sets the view's background to a plain colour; reading it throws. */
var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)
