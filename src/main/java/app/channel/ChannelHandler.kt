/*
 * Turns the raw reply of a channel call into exactly one success or failure delivered to a
 * ReplyCallback. onMessage receives the reply object and branches on the index fixed at
 * construction. Every branch reads the same envelope: a List with more than one element is an
 * error triple (code, message, optional details) wrapped by ResultFactory.createFailure and sent
 * through MessageUtils.replyFailure; a List with at most one element means success; anything that
 * is not a List becomes a channel-error naming channelName. Most indices report success with
 * EmptyValue.INSTANCE, while 21, 23 and 28 forward a String, a List<String> or a Boolean taken
 * from the first element.
 */
package app.channel

import callbacks.ReplyCallback
import core.EmptyValue
import core.FailureResult
import core.Reply
import messaging.MessageHandler
import results.ResultFactory
import support.MessageUtils

/**
 * Handles the reply of a channel call; [index] selects which kind of result the caller expects.
 */
class ChannelHandler(
    val callback: ReplyCallback,
    val channelName: String,
    val index: Int
) : MessageHandler {

    /**
     * Builds the outcome for index 0 only. It reports success with EmptyValue when the reply list
     * has zero or one element, an error from the reply's first three elements when it has more,
     * and a channel-error when the reply is not a List at all.
     */
    private fun reply(obj: Any?) {
        // Declared without a value and assigned on both failure paths; the success path returns
        // before the final replyFailure, so Kotlin's definite-assignment check holds on every
        // route to that call.
        val result: FailureResult
        // Local copies of the constructor properties; both are vals, so the copies always equal
        // the fields and only shorten the later references.
        val callback = callback
        val channelName = channelName
        // A null reply also fails this check, so a missing reply is reported as a channel-error,
        // not as success.
        if (obj is List<*>) {
            val list = obj
            // Any list longer than one element is treated as an error envelope, whatever its
            // contents; for example ["bad-arg", "Index out of range", null] has size 3 and becomes
            // a failure.
            result = if (list.size > 1) {
                // Positions 0 and 1 are cast to non-null String and position 2 to String?, so the
                // error code and message must be present while the details may be null; for the
                // example above the details end up null.
                ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
            } else {
                // A list of size 0 or 1 counts as success; any single element it holds is ignored,
                // because this kind of call only reports completion.
                MessageUtils.replySuccess(EmptyValue.INSTANCE, callback)
                return
            }
        } else {
            // Reached when the reply is not a List, including null; the message embeds
            // channelName, so a reply on channel "x" yields "Unable to establish connection on
            // channel: 'x'." with empty details.
            result = ResultFactory.createFailure(
                FlutterError(
                    "channel-error",
                    "Unable to establish connection on channel: '$channelName'.",
                    ""
                )
            )
        }
        // Single delivery point for both failure kinds, so the callback gets exactly one failure
        // and no success on these paths.
        MessageUtils.replyFailure(result, callback)
    }

    /**
     * Handles index 1 with the same steps as reply: error triple for lists longer than one,
     * EmptyValue success for shorter lists, channel-error otherwise. It is a separate copy, so a
     * change to reply does not reach index 1 unless it is made here too.
     */
    private fun replyChecked(obj: Any?) {
        val result: FailureResult
        val callback = callback
        val channelName = channelName
        // Same type test as in reply; a null or non-list reply falls through to the channel-error
        // branch below.
        if (obj is List<*>) {
            val list = obj
            result = if (list.size > 1) {
                // The error list is read positionally as code, message and details, the same
                // layout every branch of onMessage expects.
                ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
            } else {
                // Success is reported with the shared EmptyValue instance, so callers of index 1
                // receive no payload.
                MessageUtils.replySuccess(EmptyValue.INSTANCE, callback)
                return
            }
        } else {
            // The connection error uses empty-string details rather than null, unlike a
            // reply-supplied error whose details may be null.
            result = ResultFactory.createFailure(
                FlutterError(
                    "channel-error",
                    "Unable to establish connection on channel: '$channelName'.",
                    ""
                )
            )
        }
        // Only failure paths reach this call; the success branch has already returned.
        MessageUtils.replyFailure(result, callback)
    }

    /**
     * Entry point invoked with the raw reply; it chooses the decoding by index, and each branch
     * ends in a return so no fall-through to a later branch can happen.
     */
    override fun onMessage(obj: Any?) {
        // Fetched once and shared by every inline branch that reports an empty success; branches 0
        // and 1 use the private helpers, which read EmptyValue.INSTANCE themselves.
        val empty = EmptyValue.INSTANCE
        // Captured once so each branch below works on one callback reference, assigned again to a
        // branch-local name.
        val replyCallback: ReplyCallback = this.callback
        val channelName = channelName
        // index is not range-checked; any value outside 0 to 28 lands in the else branch, which
        // behaves like the empty-success branches.
        when (this.index) {
            // Delegates to reply; the return after it keeps control from reaching any other
            // branch.
            0 -> {
                reply(obj)
                return
            }
            // Delegates to replyChecked, whose behaviour matches reply.
            1 -> {
                replyChecked(obj)
                return
            }
            // Inline copy of the empty-success decoding: error triple, EmptyValue success, or
            // channel-error.
            2 -> {
                val result: FailureResult
                val callback = replyCallback
                // A null or non-list reply skips to the channel-error branch.
                if (obj is List<*>) {
                    val list = obj
                    // For example a four-element list still counts as an error; only positions 0
                    // to 2 are read and any further elements are ignored.
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Zero or one element: completion with no payload.
                        MessageUtils.replySuccess(empty, callback)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                // Delivered only after result was assigned in one of the two failure branches.
                MessageUtils.replyFailure(result, callback)
                return
            }
            // Index 3 repeats the empty-success decoding with its own callback local.
            3 -> {
                val result: FailureResult
                val callback2 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        // Code and message are cast to non-null String; details may be null.
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Success carries EmptyValue, not anything taken from the reply list.
                        MessageUtils.replySuccess(empty, callback2)
                        return
                    }
                } else {
                    // A non-list reply becomes a failure that names channelName.
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                // One failure call per reply for this index.
                MessageUtils.replyFailure(result, callback2)
                return
            }
            // Index 4 uses the same empty-success decoding.
            4 -> {
                val result: FailureResult
                val callback3 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    // Size 2 or more selects the error path; size 1 or 0 selects success.
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // A single element such as [null] counts as success here.
                        MessageUtils.replySuccess(empty, callback3)
                        return
                    }
                } else {
                    // Any reply that is not a List, null included, ends up here.
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback3)
                return
            }
            // Index 5: same empty-success decoding.
            5 -> {
                val result: FailureResult
                val callback4 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    // Error envelope read positionally as code, message, details.
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        MessageUtils.replySuccess(empty, callback4)
                        return
                    }
                } else {
                    // Channel-error message formatted with this handler's channelName.
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback4)
                return
            }
            // Index 6: same empty-success decoding.
            6 -> {
                val result: FailureResult
                val callback5 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Short list: success with the shared empty value.
                        MessageUtils.replySuccess(empty, callback5)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback5)
                return
            }
            // Index 7: same empty-success decoding.
            7 -> {
                val result: FailureResult
                val callback6 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    // More than one element means the call failed on the other side of the
                    // channel.
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        MessageUtils.replySuccess(empty, callback6)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback6)
                return
            }
            // Index 8: same empty-success decoding.
            8 -> {
                val result: FailureResult
                val callback7 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Reports completion; nothing from the reply is forwarded.
                        MessageUtils.replySuccess(empty, callback7)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback7)
                return
            }
            // Index 9: same empty-success decoding.
            9 -> {
                val result: FailureResult
                val callback8 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        MessageUtils.replySuccess(empty, callback8)
                        return
                    }
                } else {
                    // A non-list reply maps to the channel-error triple with empty details.
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback8)
                return
            }
            // Index 10: same empty-success decoding.
            10 -> {
                val result: FailureResult
                val callback9 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Zero or one element: success with EmptyValue.
                        MessageUtils.replySuccess(empty, callback9)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback9)
                return
            }
            // Index 11: same empty-success decoding.
            11 -> {
                val result: FailureResult
                val callback10 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    // An error list is wrapped into a FailureResult before delivery.
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        MessageUtils.replySuccess(empty, callback10)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback10)
                return
            }
            // Index 12: same empty-success decoding.
            12 -> {
                val result: FailureResult
                val callback11 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Short list: completion with no payload.
                        MessageUtils.replySuccess(empty, callback11)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback11)
                return
            }
            // Index 13: same empty-success decoding.
            13 -> {
                val result: FailureResult
                val callback12 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        MessageUtils.replySuccess(empty, callback12)
                        return
                    }
                } else {
                    // Not a List: channel-error naming the channel.
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback12)
                return
            }
            // Index 14: same empty-success decoding.
            14 -> {
                val result: FailureResult
                val callback13 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Success path returns at once, so result stays unassigned and unused.
                        MessageUtils.replySuccess(empty, callback13)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback13)
                return
            }
            // Index 15: same empty-success decoding.
            15 -> {
                val result: FailureResult
                val callback14 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Short list: success with the shared empty value.
                        MessageUtils.replySuccess(empty, callback14)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback14)
                return
            }
            // Index 16: same empty-success decoding.
            16 -> {
                val result: FailureResult
                val callback15 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Zero or one element counts as success.
                        MessageUtils.replySuccess(empty, callback15)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback15)
                return
            }
            // Index 17: same empty-success decoding.
            17 -> {
                val result: FailureResult
                val callback16 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Completion reported with EmptyValue.
                        MessageUtils.replySuccess(empty, callback16)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback16)
                return
            }
            // Index 18: same empty-success decoding.
            18 -> {
                val result: FailureResult
                val callback17 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Short list: success, no payload.
                        MessageUtils.replySuccess(empty, callback17)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback17)
                return
            }
            // Index 19: same empty-success decoding.
            19 -> {
                val result: FailureResult
                val callback18 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Zero or one element: success.
                        MessageUtils.replySuccess(empty, callback18)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback18)
                return
            }
            // Index 20: same empty-success decoding.
            20 -> {
                val result: FailureResult
                val callback19 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Completion with the shared empty value.
                        MessageUtils.replySuccess(empty, callback19)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback19)
                return
            }
            // Index 21 forwards a nullable String instead of an empty success; the error and
            // channel-error handling match the other branches.
            21 -> {
                val result: FailureResult
                val callback20 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    // The test is written the other way round from the other branches, but the
                    // split is the same: at most one element means success, more than one means
                    // error.
                    if (list.size <= 1) {
                        // The first element is cast to String? and handed straight to onResult,
                        // bypassing MessageUtils; ["abc"] yields Reply("abc") and [null] yields
                        // Reply(null), so null counts as a valid result here.
                        callback20.onResult(Reply(list[0] as String?))
                        return
                    } else {
                        // More than one element: the same positional error triple as elsewhere.
                        result = ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                // Failures still go through MessageUtils.replyFailure, even though success in this
                // branch does not use MessageUtils.
                MessageUtils.replyFailure(result, callback20)
                return
            }
            // Index 22: back to the empty-success decoding.
            22 -> {
                val result: FailureResult
                val callback21 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Short list: completion with EmptyValue.
                        MessageUtils.replySuccess(empty, callback21)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback21)
                return
            }
            // Index 23 expects a non-null List<String> as the payload and treats a null payload as
            // an error.
            23 -> {
                val result: FailureResult
                val callback22 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    if (list.size > 1) {
                        result = ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // For a one-element list, a non-null first element is the payload; [null]
                        // falls through to the null-error below.
                        if (list[0] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val list2 = list[0] as List<String>
                            // The payload list is forwarded as it is, wrapped in a Reply.
                            callback22.onResult(Reply(list2))
                            return
                        }
                        // A null payload for a non-null result becomes a failure with code
                        // "null-error" and empty details, delivered through the same replyFailure
                        // call as the other failures.
                        result = ResultFactory.createFailure(
                            FlutterError(
                                "null-error",
                                "Flutter api returned null value for non-null return value.",
                                ""
                            )
                        )
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                // Reached for error lists, null payloads and non-list replies alike.
                MessageUtils.replyFailure(result, callback22)
                return
            }
            // Index 24: empty-success decoding.
            24 -> {
                val result: FailureResult
                val callback23 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Short list: completion with no payload.
                        MessageUtils.replySuccess(empty, callback23)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback23)
                return
            }
            // Index 25: empty-success decoding.
            25 -> {
                val result: FailureResult
                val callback24 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Zero or one element: success with EmptyValue.
                        MessageUtils.replySuccess(empty, callback24)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback24)
                return
            }
            // Index 26: empty-success decoding.
            26 -> {
                val result: FailureResult
                val callback25 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Short list: success with the shared empty value.
                        MessageUtils.replySuccess(empty, callback25)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback25)
                return
            }
            // Index 27: empty-success decoding.
            27 -> {
                val result: FailureResult
                val callback26 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Completion reported; the reply contents are ignored.
                        MessageUtils.replySuccess(empty, callback26)
                        return
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                MessageUtils.replyFailure(result, callback26)
                return
            }
            // Index 28 expects a non-null Boolean payload, so a null payload is reported as an
            // error.
            28 -> {
                val result: FailureResult
                val callback27 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    if (list.size > 1) {
                        result = ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // [true] or [false] succeed; [null] falls through to the null-error
                        // failure.
                        if (list[0] != null) {
                            // The cast accepts only a Boolean element and does not convert other
                            // types; the value is wrapped in a Reply and sent directly to
                            // onResult.
                            callback27.onResult(Reply(list[0] as Boolean))
                            return
                        }
                        // Same null-error triple as index 23, used when the caller requires a
                        // value.
                        result = ResultFactory.createFailure(
                            FlutterError(
                                "null-error",
                                "Flutter api returned null value for non-null return value.",
                                ""
                            )
                        )
                    }
                } else {
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                // Delivers any of the three failure kinds for this index.
                MessageUtils.replyFailure(result, callback27)
                return
            }
            else -> {
                val result: FailureResult
                val callback28 = replyCallback
                if (obj is List<*>) {
                    val list = obj
                    // Two or more elements are read as an error triple, as in the numbered
                    // branches.
                    result = if (list.size > 1) {
                        ResultFactory.createFailure(FlutterError(list[0] as String, list[1] as String, list[2] as String?))
                    } else {
                        // Zero or one element: success with EmptyValue.
                        MessageUtils.replySuccess(empty, callback28)
                        return
                    }
                } else {
                    // A non-list reply becomes a channel-error that names channelName.
                    result = ResultFactory.createFailure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                // The last failure delivery; every branch of onMessage returns right after
                // delivering its outcome.
                MessageUtils.replyFailure(result, callback28)
                return
            }
        }
    }
}
