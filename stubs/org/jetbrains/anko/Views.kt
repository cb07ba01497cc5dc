// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// imageView { }, textView { }, button { }: a view of that kind added to the DSL parent.
@file:JvmName("Sdk27ViewsKt")

package org.jetbrains.anko

import android.content.Context
import android.view.ViewManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView

object `$$Anko$Factories$Sdk27View` {
    val BUTTON = { ctx: Context -> Button(ctx) }
    val IMAGE_VIEW = { ctx: Context -> ImageView(ctx) }
    val TEXT_VIEW = { ctx: Context -> TextView(ctx) }
}

inline fun ViewManager.imageView(init: (@AnkoViewDslMarker ImageView).() -> Unit): ImageView {
    return ankoView(`$$Anko$Factories$Sdk27View`.IMAGE_VIEW, theme = 0) { init() }
}

inline fun ViewManager.textView(init: (@AnkoViewDslMarker TextView).() -> Unit): TextView {
    return ankoView(`$$Anko$Factories$Sdk27View`.TEXT_VIEW, theme = 0) { init() }
}

inline fun ViewManager.button(init: (@AnkoViewDslMarker Button).() -> Unit): Button {
    return ankoView(`$$Anko$Factories$Sdk27View`.BUTTON, theme = 0) { init() }
}
