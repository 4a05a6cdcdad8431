package app.channel

/**
 * The error a channel reply carries: its [code], message and [details].
 */
class FlutterError(
    val code: String,
    message: String,
    val details: String?
) : Throwable(message)
