package core

/**
 * What a [callbacks.ReplyCallback] receives: the call's value, or a [FailureResult].
 */
class Reply(val value: Any?)
