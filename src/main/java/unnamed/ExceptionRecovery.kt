/*
 * Rebuilds a caught exception as a new instance of another exception class. It does this through a
 * stored reflective constructor chosen by kind, and passes the original to it or attaches it as
 * cause.
 */
package unnamed

import java.lang.reflect.Constructor

// kind tells which signature exceptionConstructor has:
// 0 = (String, Throwable), 1 = (Throwable), 2 = (String), 3 = ()
class ExceptionRecovery(@JvmField val kind: Int, @JvmField val exceptionConstructor: Any) : (Throwable) -> Throwable? {
    /**
     * Returns null when the constructor call or cast fails, because runCatching captures the error
     * instead of throwing it.
     */
    override fun invoke(e: Throwable): Throwable? {
        when (kind) {
            0 -> {
                val constructor = exceptionConstructor as Constructor<*>
                return runCatching {
                    constructor.newInstance(e.message, e) as Throwable
                }.getOrNull()
            }

            1 -> {
                val constructor = exceptionConstructor as Constructor<*>
                return runCatching {
                    constructor.newInstance(e) as Throwable
                }.getOrNull()
            }

            2 -> {
                val constructor = exceptionConstructor as Constructor<*>
                // initCause throws if the new exception has already set its own cause, and
                // runCatching then turns that into null.
                return runCatching {
                    (constructor.newInstance(e.message) as Throwable).also { it.initCause(e) }
                }.getOrNull()
            }

            3 -> {
                val constructor = exceptionConstructor as Constructor<*>
                return runCatching {
                    (constructor.newInstance() as Throwable).also { it.initCause(e) }
                }.getOrNull()
            }

            else -> {
                // Any kind outside 0..3 throws rather than returning null.
                throw NullPointerException()
            }
        }
    }
}
