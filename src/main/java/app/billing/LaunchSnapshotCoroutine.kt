package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched by LaunchSnapshotAction. */
class LaunchSnapshotCoroutine(
    private val action: LaunchSnapshotAction,
    continuation: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        action.activityLaunch()
        return Unit
    }
}

/**
 * Runs the purchase query on the activity this action holds.
 */
fun LaunchSnapshotAction.activityLaunch() {
    activity.queryPurchases()
}
