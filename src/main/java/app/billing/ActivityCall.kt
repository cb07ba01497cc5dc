/*
 * Passes the stored purchase action to the activity's purchase handler from within a suspending
 * call.
 */
package app.billing

import c.a.a.a.k
import ru.zenberix.standoff2case.MainActivity

internal class ActivityCall(
    private val activity: MainActivity,
    private val action: k
) {
    suspend fun run() {
        activity.handlePurchase(action)
    }
}
