package app.common

/**
 * Wraps a value so it is delivered once, however many observers or re-deliveries occur.
 */
open class Event<out T>(private val content: T) {
    private var hasBeenHandled = false
    /** Returns the content on the first call and sets [hasBeenHandled]; later calls return null */
    fun getContentIfNotHandled(): T?{
        if (hasBeenHandled) {
            return null
        } else {
            hasBeenHandled = true
            return content
        }
    }

    /**
     * Reads the flag without consuming the content.
     */
    fun hasBeenHandled(): Boolean {
        return hasBeenHandled
    }
}
