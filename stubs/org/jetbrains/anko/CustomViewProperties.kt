// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// Write-only padding and colour-resource properties (reading one throws, as in Anko).
@file:JvmName("CustomViewPropertiesKt")

package org.jetbrains.anko

import android.view.View
import androidx.core.content.ContextCompat

/** The same padding, in pixels, on all four sides. */
var View.padding: Int
    get() = noGetter()
    set(v) = setPadding(v, v, v, v)

/** Left and right padding, in pixels. */
var View.horizontalPadding: Int
    get() = noGetter()
    set(v) = setPadding(v, paddingTop, v, paddingBottom)

/** Top and bottom padding, in pixels. */
var View.verticalPadding: Int
    get() = noGetter()
    set(v) = setPadding(paddingLeft, v, paddingRight, v)

/** Sets the colour of a colour resource as the view's background. */
var View.backgroundColorResource: Int
    get() = noGetter()
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))
