/*
 * Binds an EventLoop to the thread passed at construction, exposed as its thread.
 */
package unnamed

internal class ThreadEventLoop(override val thread: Thread) : EventLoop()
