package support

import callbacks.ReplyCallback
import core.FailureResult
import core.Reply

/**
 * Hands a decoded reply to its callback.
 */
object MessageUtils {
    fun replySuccess(value: Any?, callback: ReplyCallback) = callback.onResult(Reply(value))

    fun replyFailure(result: FailureResult, callback: ReplyCallback) = callback.onResult(Reply(result))
}
