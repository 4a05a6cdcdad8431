package core

/**
 * The value of a call that succeeds with nothing to return.
 */
class EmptyValue private constructor() {
    companion object {
        val INSTANCE = EmptyValue()
    }
}
