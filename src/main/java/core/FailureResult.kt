package core

/**
 * A failed call, holding its error as [exception].
 */
class FailureResult(val exception: Throwable)
