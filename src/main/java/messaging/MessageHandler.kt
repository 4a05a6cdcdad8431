package messaging

import app.messaging.MessageReply

/**
 * Receives a channel reply of any type.
 */
interface MessageHandler : MessageReply<Any?>
