package callbacks

import core.Reply

/**
 * Receives the decoded reply of one channel call.
 */
fun interface ReplyCallback {
    fun onResult(reply: Reply)
}
