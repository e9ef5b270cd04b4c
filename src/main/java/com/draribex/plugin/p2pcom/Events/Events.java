package com.draribex.plugin.p2pcom.Events;

import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

/**
 * Events
 * 
 * Dispatches P2P lifecycle and file transfer events to registered listeners. Acts as a
 * facade for the EventsP2PLoader component.
 * 
 */
public class Events {

	public P2PFactory factory;
	
	public EventsP2PLoader loader;

	/**
	 * Constructor - Initializes the events system with the P2P factory reference.
	 * 
	 * @param factory the P2P factory managing SDK components
	 */
	public Events(P2PFactory factory) {
		this.factory = factory;
		// The loader shares this factory; release() below tears the loader down before dropping
		// the factory reference.
		this.loader = new EventsP2PLoader(factory);
	}

	/**
	 * Gets the P2P event loader responsible for dispatching events to listeners.
	 * 
	 * @return instance of {@link EventsP2PLoader}
	 */
	public EventsP2PLoader getEventsP2PLoader() {
		return this.loader;
	}

	/**
	 * Release all resources to prevent memory leaks.
	 */
	public void release() {
		// Exceptions from the loader are logged, not rethrown, so release() can run during
		// shutdown without a surrounding try block.
		try {
			if (this.loader != null) {
				this.loader.release();
				this.loader = null;
			}
			this.factory = null;
		} catch (Exception e) {
			MyLogger.error("EVENTS", "Error releasing Events resources: " + e.getMessage());
		}
	}

}
