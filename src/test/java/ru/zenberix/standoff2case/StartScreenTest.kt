/*
 * Launches MainActivity once under Robolectric and checks the menu it opens on: three button
 * captions, a visible bonuses button, and a balance shown as $1000.00.
 */
package ru.zenberix.standoff2case

import android.view.View
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    @get:Rule val fresh = FreshProcess()

    @Test
    fun startsOnTheMenuWithTheStartingBalance() {
        // setup() takes the activity through create, start and resume before get() returns it, so
        // the views read below belong to a resumed, visible activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Open cases", activity.findViewById<Button>(R.id.openCases).text)
        assertEquals("Inventory", activity.findViewById<Button>(R.id.inventory).text)
        assertEquals(View.VISIBLE, activity.findViewById<Button>(R.id.bonuses).visibility)
        assertEquals("Settings", activity.findViewById<Button>(R.id.settings).text)
        assertEquals("$1000.00", activity.findViewById<TextView>(R.id.moneyBalance).text.toString())
    }
}
