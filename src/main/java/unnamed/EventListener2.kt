package unnamed

import java.io.IOException

/**
 * Listener for connection events. Every callback does nothing by default.
 */
abstract class EventListener {
	open fun connectStart(route: ConnectionRoute, call: Call) { }

	open fun connectFailed(route: ConnectionRoute, call: Call, failure: IOException) { }

	open fun connectionUnused(connection: Connection) { }

	open fun connectionClosed(connection: Connection, call: Call) { }

	open fun connectionIdle(connection: Connection) { }

	open fun connectionAcquired(connection: Connection, route: ConnectionRoute, call: Call) { }

	open fun connectionReleased(connection: Connection, call: Call) { }

	/**
	 * NONE overrides nothing, so every event is ignored; use it where a listener is required but
	 * no handling is wanted.
	 */
	companion object {
		/** A listener that does nothing. */
		val NONE: EventListener = object : EventListener() {}
	}
}
