// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// doAsync runs its task on one shared background thread and returns its Future;
// uiThread / runOnUiThread post to the main Looper (or run at once when already on it).
@file:JvmName("AsyncKt")

package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The receiver of a [doAsync] task: a weak reference to the object doAsync was called on. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/**
 * The executor behind [doAsync]: one daemon thread, so tasks run one after another in the order
 * they were submitted. A test waits for every task submitted so far with
 * `BackgroundExecutor.submit { }.get()`.
 */
object BackgroundExecutor {
    @JvmStatic
    var executor: ExecutorService = newExecutor()

    @JvmStatic
    fun <T> submit(task: () -> T): Future<T> = executor.submit<T> { task() }

    private fun newExecutor(): ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "anko-doAsync").apply { isDaemon = true }
    }
}

/**
 * Runs [task] on the background thread. A throwable from the task goes to [exceptionHandler];
 * without one it is logged (tag "Anko") and the Future still completes normally.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.submit {
        try {
            context.task()
        } catch (thr: Throwable) {
            if (exceptionHandler != null) {
                exceptionHandler(thr)
            } else {
                Log.e("Anko", "doAsync task failed", thr)
            }
        }
    }
}

/**
 * Runs [f] with the receiver on the main thread, unless the receiver is gone.
 * Returns false when the receiver was already collected.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    runOnMain { f(ref) }
    return true
}

/** Runs [f] on the main thread: at once when called there, otherwise posted to the main Looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    runOnMain { f() }
}

private fun runOnMain(block: () -> Unit) {
    val main = Looper.getMainLooper()
    if (main.thread === Thread.currentThread()) {
        block()
    } else {
        Handler(main).post { block() }
    }
}
