package unnamed

import java.io.IOException

/**
 * An HTTP call that can be executed or aborted.
 */
interface HttpCall {
    /**
     * Declared so Java callers must handle IOException.
     */
    @Throws(IOException::class)
    fun execute(): ByteSink
    fun abort()
}
