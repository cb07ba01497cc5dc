// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
package org.jetbrains.anko

class AnkoException(message: String = "") : RuntimeException(message)
