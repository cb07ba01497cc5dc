/*
 * Wraps a callback-driven request in a suspending call; the continuation goes only to the callback
 * object, so the coroutine resumes only when that callback is invoked.
 */
package app.billing

import c.a.a.a.A
import c.a.a.a.K
import c.a.a.a.L
import c.a.a.a.a_2
import c.a.a.a.b_2
import c.a.a.a.c_2
import c.a.a.a.h_2
import kotlin.coroutines.suspendCoroutine

internal class TimedRequest(
    private val bridge: a_2,
    private val request: h_2
) {
    suspend fun run() = suspendCoroutine<Any?> {
        val callback = c_2(it)
        // Throws ClassCastException if the bridge is not that client type.
        val client = bridge as b_2

        if(client.a()) {
            // Schedules the request with a 30 s timeout; null means it could not be scheduled
            val op = client.a(
                L(client, request, callback),
                30000L,
                K(client, callback)
            )

            if(op == null)callback.a(client.b(), null)
        } else {
            // When the check fails, the callback is completed at once and nothing is scheduled.
            callback.a(A.l, null)
        }
    }
}
