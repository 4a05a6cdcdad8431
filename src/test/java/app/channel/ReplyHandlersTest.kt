/*
 * Checks how ChannelResultHandler and ChannelHandler turn raw channel replies into callback
 * values, by feeding messages and asserting on what the callback collected. The decode helper
 * builds a handler for one index, sends one message and returns the single Reply value. The fields
 * and error helpers unpack a FailureResult's FlutterError into a code, message and details list,
 * so expected error triples compare as plain lists.
 */
package app.channel

import app.messaging.MessageReply
import core.EmptyValue
import core.FailureResult
import core.Reply
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class ReplyHandlersTest {

    /** Hands [message] to a ChannelHandler at [index] and returns the value its callback got. */
    private fun decode(index: Int, message: Any?): Any? {
        val got = mutableListOf<Reply>()
        val handler: MessageReply<Any?> = ChannelHandler({ got += it }, "demo.channel", index)
        handler.onMessage(message)
        // Each message must produce exactly one callback, so a handler that replies twice or not
        // at all breaks every decode-based test.
        assertEquals(1, got.size)
        return got[0].value
    }

    private fun fields(error: Throwable?): List<String?> {
        // The cast throws ClassCastException when the error is not a FlutterError, which fails the
        // calling test.
        error as FlutterError
        return listOf(error.code, error.message, error.details)
    }

    private fun error(value: Any?) = fields((value as FailureResult).exception)

    /**
     * The message embeds the channel name "demo.channel" that decode passes, so the two must
     * change together.
     */
    private val channelError =
        listOf("channel-error", "Unable to establish connection on channel: 'demo.channel'.", "")

    /**
     * Expected when an index with a non-null return type receives [null].
     */
    private val nullError =
        listOf("null-error", "Flutter api returned null value for non-null return value.", "")

    @Test
    fun resultHandlerReportsSuccessErrorAndChannelError() {
        val got = mutableListOf<Result<Unit>>()
        val handler: MessageReply<Any?> = ChannelResultHandler({ got += it }, "demo.channel", 0)
        handler.onMessage(emptyList<Any?>())
        handler.onMessage(listOf("E1", "boom", null))
        handler.onMessage("not a list")
        assertEquals(3, got.size)
        assertTrue(got[0].isSuccess)
        // drop(1) skips the success, so the error triple comes back field for field and the String
        // reply yields channelError.
        assertEquals(listOf(listOf("E1", "boom", null), channelError), got.drop(1).map { fields(it.exceptionOrNull()) })
    }

    @Test
    fun noValueIndexGivesEmptyValueErrorOrChannelError() {
        // At index 0, a one-element list succeeds with the shared EmptyValue regardless of its
        // content, while a three-element list is read as code, message and details.
        assertSame(EmptyValue.INSTANCE, decode(0, listOf("ignored")))
        assertEquals(listOf("E1", "boom", "why"), error(decode(0, listOf("E1", "boom", "why"))))
        assertEquals(channelError, error(decode(0, null)))
    }

    @Test
    fun index21GivesNullableString() {
        assertEquals("text", decode(21, listOf("text")))
        // Index 21 passes null through, unlike 23 and 28, which turn [null] into nullError.
        assertNull(decode(21, listOf(null)))
        assertEquals(listOf("E1", "boom", null), error(decode(21, listOf("E1", "boom", null))))
    }

    @Test
    fun index23GivesListOrNullError() {
        assertEquals(listOf("a", "b"), decode(23, listOf(listOf("a", "b"))))
        assertEquals(nullError, error(decode(23, listOf(null))))
        assertEquals(listOf("E1", "boom", null), error(decode(23, listOf("E1", "boom", null))))
    }

    @Test
    fun index28GivesBooleanOrNullError() {
        assertEquals(true, decode(28, listOf(true)))
        assertEquals(nullError, error(decode(28, listOf(null))))
    }
}
