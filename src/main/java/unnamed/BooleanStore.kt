/*
 * Specializes LockFreeQueue for QueueNode elements, passing false to its constructor and adding
 * nothing else.
 */
package unnamed

class BooleanStore : LockFreeQueue<QueueNode>(false)
