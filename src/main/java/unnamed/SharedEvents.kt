/*
 * A single top-level pool of SharedEvent objects, backed by a Pool instance.
 */
package unnamed

val sharedEvents: ObjectPool<SharedEvent> = Pool()
