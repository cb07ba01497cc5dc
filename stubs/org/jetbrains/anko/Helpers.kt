// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
@file:JvmName("HelpersKt")

package org.jetbrains.anko

/** This ARGB colour with its alpha replaced by [alpha] (0..255). */
fun Int.withAlpha(alpha: Int): Int {
    require(alpha in 0..0xFF) { "alpha must be between 0 and 255" }
    return this and 0x00FFFFFF or (alpha shl 24)
}
