package app.messaging

/**
 * Receives the reply to one call made over a message channel.
 */
interface MessageReply<T> {
    fun onMessage(reply: T)
}
