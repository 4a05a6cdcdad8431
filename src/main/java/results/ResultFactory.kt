/*
 * Wraps any Throwable in a FailureResult holding it as its exception.
 */
package results

import core.FailureResult

object ResultFactory {
    fun createFailure(error: Throwable): FailureResult = FailureResult(error)
}
