/*
 * Runs each task at once on the thread that calls execute, before execute returns; the private
 * constructor leaves the companion instance as the only one.
 */
package unnamed

import java.util.concurrent.Executor

internal class DirectExecutor private constructor() : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }

    companion object {
        val instance = DirectExecutor()
    }
}
