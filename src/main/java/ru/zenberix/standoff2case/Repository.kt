/*
 * Singleton holding process-wide mutable state: an optional SoundPool, a SparseIntArray sound map,
 * and nullable dropped and selected Case and Item references.
 */
package ru.zenberix.standoff2case

import android.media.SoundPool
import android.util.SparseIntArray
import ru.zenberix.standoff2case.domain.Case
import ru.zenberix.standoff2case.domain.Item

object Repository {

    var soundPool: SoundPool? = null
    var soundMap: SparseIntArray = SparseIntArray()

    var dropCase: Case? = null
    var dropItem: Item? = null
    var selectedCase: Case? = null
    var selectedItem: Item? = null
}
