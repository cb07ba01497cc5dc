// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
package org.jetbrains.anko

@DslMarker
@Target(AnnotationTarget.TYPE)
annotation class AnkoViewDslMarker
