/*
 * Plays the channel side by sending three replies to a ChannelResultHandler and to ChannelHandlers
 * at indexes 0, 21, 23 and 28, then prints whatever each callback receives. Failures are printed
 * through describe, and successes are shown as either EmptyValue or the decoded value.
 */
package example

import app.channel.ChannelHandler
import app.channel.ChannelResultHandler
import app.channel.FlutterError
import core.EmptyValue
import core.FailureResult

/** Plays the channel's part: hands each handler a success, an error triple and a non-List reply. */
fun main() {
    val errorTriple = listOf("E1", "boom", "details")
    val resultHandler = ChannelResultHandler({ result ->
        val error = result.exceptionOrNull()
        println("ChannelResultHandler: " + if (error == null) "success" else describe(error))
    }, "example.result", 0)
    for (reply in listOf(emptyList<Any?>(), errorTriple, "not a list")) resultHandler.onMessage(reply)

    // Index 0 gets [null], while the other indexes get a value of the type their tests expect.
    val successes = mapOf(0 to null, 21 to "text", 23 to listOf("a", "b"), 28 to true)
    for ((index, value) in successes) {
        val handler = ChannelHandler({ reply ->
            val received = reply.value
            println("ChannelHandler $index: " + when (received) {
                is FailureResult -> describe(received.exception)
                EmptyValue.INSTANCE -> "success, no value"
                else -> "success, $received"
            })
        }, "example.call$index", index)
        // The third reply, 42, is not a List.
        for (reply in listOf(listOf(value), errorTriple, 42)) handler.onMessage(reply)
    }
}

private fun describe(error: Throwable): String {
    // Assumes every failure carries a FlutterError, and the cast throws otherwise.
    error as FlutterError
    return "failure, code ${error.code}, message ${error.message}, details '${error.details}'"
}
