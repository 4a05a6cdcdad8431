/*
 * Turns a raw reply object into a Result<Unit> and hands it to the stored callback, so the caller
 * learns whether the other side reported success, sent an error, or sent nothing usable. onMessage
 * is the entry point and switches on caseIdx. Branch 0 delegates to handleReply, and every other
 * branch, else included, repeats the same steps inline, so the outcome depends only on the reply
 * and channelName. A List reply is read by position, while any other value becomes a failure with
 * the fixed code "channel-error". The callback, channelName and caseIdx are fixed at construction
 * and nothing else is stored, so one instance can take any number of replies, each producing its
 * own callback call.
 */
package app.channel

import app.messaging.MessageReply

/**
 * Passes a channel reply on to [callback] as a [Result]: a list of more than one
 * element carries an error (code, message, details), a shorter list means success,
 * and anything else means the channel could not be reached.
 */
class ChannelResultHandler(
    val callback: (Result<Unit>) -> Unit,
    val channelName: String,
    val caseIdx: Int) : MessageReply<Any?> {

    /**
     * Builds the Result as the value of one if-expression and finishes with a single callback
     * call. The success branch instead calls callback itself and returns, so every path that does
     * not throw reaches callback exactly once. This method is private and is used only by branch 0
     * of onMessage.
     */
    private fun handleReply(reply: Any?) {
        // The check uses List<*> because the element type is erased at runtime. An ArrayList reply
        // qualifies, while null, a String or a Map does not and goes to the else branch below.
        val result: Result<Unit> = if (reply is List<*>) {
            // Size decides the case. With listOf("E42", "Bad input", "row 3") the size is 3, so a
            // failure is built. With emptyList() or listOf(Unit) the size is 0 or 1, and the reply
            // counts as success whatever its single element holds.
            if (reply.size > 1) {
                // These casts throw rather than convert: an Int or a null in position 0 or 1
                // raises an exception here, before callback is reached.
                val code = reply[0] as String
                val message = reply[1] as String
                // Details uses a nullable cast, so listOf("E42", "Bad input", null) yields a
                // failure whose details are null, whereas a non-String value such as 7 still
                // throws.
                val details = reply[2] as String?
                Result.failure(FlutterError(code, message, details))
            } else {
                // The element of a one-item list is never inspected; listOf("anything") and
                // emptyList() both end here with Result.success(Unit).
                callback(Result.success(Unit))
                // The early return lets this branch produce no value: its type becomes Nothing, so
                // the if-expression still types as Result<Unit>. It also skips the callback at the
                // end of the method, so callback is not called a second time.
                return
            }
        } else {
            // Any reply that is not a List lands here, including null. For channelName
            // "settings/sync" the message reads Unable to establish connection on channel:
            // 'settings/sync'. The details are an empty string rather than null.
            Result.failure(
                FlutterError(
                    "channel-error",
                    "Unable to establish connection on channel: '$channelName'.",
                    ""
                )
            )
        }
        // Only failure results reach this line, because success has already returned above.
        callback(result)
    }

    /**
     * Entry point required by MessageReply; the reply arrives untyped as Any? and is interpreted
     * only by its shape. caseIdx picks a branch, yet each of the 29 branches (0 through 27 plus
     * else) runs the same logic. Two handlers with different caseIdx values and the same
     * channelName therefore produce identical callbacks for the same reply.
     */
    override fun onMessage(reply: Any?) {
        // The when is used as the return value, which is Unit because each branch ends in a
        // callback call or a bare return; there is no other result to pass back.
        return when (this.caseIdx) {
            // Branch 0 is the only one that goes through handleReply, so changes made to
            // handleReply do not reach the inline copies in the branches below.
            0 -> {
                handleReply(reply)
            }
            // Branch 1 and every later branch inline the handleReply steps: build a result from
            // the reply's shape and call back with it, or call back with success and return.
            1 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        // This return exits onMessage itself, not just the when branch, so the
                        // callback call after the if-expression does not run for a success reply.
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                // For caseIdx 1 and reply listOf("NOT_FOUND", "No such item", "id=9"), the
                // callback receives a failure carrying those three strings in that order.
                callback(result)
            }
            // Branch 2: reply emptyList<Any>() has size 0, fails the size test and yields
            // Result.success(Unit), the same as in every other branch.
            2 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 3: a reply of "ok" as a plain String is not a List, so it is reported as the
            // channel-error failure even though it looks like a success.
            3 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 4: a null reply is not a List either, so it also becomes the channel-error
            // failure naming channelName.
            4 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 5: listOf(1, "x", "y") passes the List and size checks, but the cast of the
            // Int 1 to String then throws, so callback is never called for this reply.
            5 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 6: an ArrayList of four strings counts like any longer list; only positions
            // 0, 1 and 2 are read, and the fourth element is ignored.
            6 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 7: listOf(null) has size 1 and so reports success; the null element is not
            // examined.
            7 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 8: a Map reply is not a List, even one holding code and message keys, so it
            // gives the channel-error failure.
            8 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 9: an Array<String> reply does not implement List, so it is also treated as
            // an unreachable channel.
            9 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 10: listOf("E1", "msg", 5) reads code and message, then the nullable cast of
            // the Int 5 throws, again before any callback.
            10 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 11: code and message are passed to the failure as given, with no trimming or
            // defaulting, so empty strings pass through unchanged.
            11 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 12: the result is delivered through callback rather than returned, so the
            // caller of onMessage learns nothing from its return value.
            12 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 13: channelName, even an empty one, is copied into the message text only on
            // the non-List path; the List paths never read it.
            13 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 14: the callback runs on whatever thread invokes onMessage, since nothing
            // here switches threads or queues the call.
            14 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 15: if callback itself throws, the exception propagates out of onMessage,
            // because nothing here catches it.
            15 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 16: repeated calls with the same reply give repeated callbacks, since no
            // state records that a reply was already handled.
            16 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 17: Result.failure wraps the error object, so the callback can detect it with
            // isFailure or exceptionOrNull, while success carries Unit.
            17 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 18: a Set reply is not a List, so it falls to channel-error even if its
            // elements would have matched the list layout.
            18 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 19: for a short list the success value is created inside the callback call
            // rather than stored in result, which keeps result non-nullable.
            19 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 20: listOf("E2", "Timed out", "after retry") yields a failure with details
            // "after retry". The element order is fixed, so swapping the first two elements would
            // swap code and message.
            20 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 21: nothing ties the caseIdx value to channelName; either can be anything,
            // and the handling below is unchanged.
            21 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 22: only the outer type of the reply is tested, so a List nested inside some
            // other object still produces the channel-error failure.
            22 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 23: the code read from position 0 is passed on as is. The fixed
            // "channel-error" code is produced only for non-List replies, but a List reply may
            // carry the same code text.
            23 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 24: listOf(false) is still success, because the size test ignores values; the
            // other side signals failure only by sending more elements.
            24 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 25: the string template reads channelName when the failure is built, and
            // since it is a val it always holds the constructor value.
            25 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 26: callback is a public val, so code holding this handler can call it
            // directly and bypass the reply parsing here.
            26 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            // Branch 27 is the last numbered branch; caseIdx values from 28 upward and all
            // negative values go to else.
            27 -> {
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                callback(result)
            }
            else -> {
                // Reached for any caseIdx outside 0 to 27, such as -1 or 28. It handles the reply
                // exactly like branch 0, so no caseIdx value is rejected.
                val result: Result<Unit> = if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure(FlutterError(code, message, details))
                    } else {
                        callback(Result.success(Unit))
                        return
                    }
                } else {
                    Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '$channelName'.",
                            ""
                        )
                    )
                }
                // Final delivery for the fallback branch; as in every other branch, only failure
                // results get here.
                callback(result)
            }
        }
    }

}
