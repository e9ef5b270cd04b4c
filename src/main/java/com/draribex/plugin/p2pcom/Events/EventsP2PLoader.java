package com.draribex.plugin.p2pcom.Events;

import com.draribex.plugin.core.net.P2P.P2PLoader;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * EventsP2PLoader
 * 
 * Dispatches P2P lifecycle and file transfer events to registered listeners. 
 * Manages event subscriptions and forwards event notifications to all listeners.
 * 
 */
public class EventsP2PLoader {

	public P2PFactory factory;

	public MyLogger logger;

	/**
	 * Concurrent map so listeners can register or unregister while an emit loop iterates;
	 * iteration is weakly consistent and never throws ConcurrentModificationException. Null keys
	 * and values are rejected.
	 */
	public ConcurrentHashMap<String, P2PLoader> loaders = new ConcurrentHashMap<>();

	/**
	 * Constructor - Initializes the event loader with the P2P factory reference.
	 * 
	 * @param factory the P2P factory managing SDK components
	 */
	public EventsP2PLoader(P2PFactory factory) {
		this.factory = factory;
		// The factory must already supply its logger; a null factory throws here.
		this.logger = factory.myLogger();
	}

	/**
	 * Release all resources to prevent memory leaks.
	 */
	public void release() {
		try {
			MyLogger.trace("EVENTS_P2P_LOADER", "Releasing EventsP2PLoader resources");
			if (this.loaders != null) {
				// Each loader is aborted in its own try, so one failing abort does not stop the
				// rest.
				for (Map.Entry<String, P2PLoader> entry : this.loaders.entrySet()) {
					P2PLoader value = entry.getValue();
					if (value != null) {
						try {
							value.abort();
						} catch (Exception e) {
							// Ignore errors when aborting a loader
						}
					}
				}
				this.loaders.clear();
				// After this, register, unregister and emit must not be called, since they
				// dereference the map.
				this.loaders = null;
			}
			this.factory = null;
			this.logger = null;
			MyLogger.trace("EVENTS_P2P_LOADER", "EventsP2PLoader resources have been released");
		} catch (Exception e) {
			MyLogger.error("EVENTS_P2P_LOADER", "Error releasing EventsP2PLoader resources: " + e.getMessage());
		}
	}

	/**
	 * Registers an event listener for P2P events.
	 * 
	 * @param loader event listener implementing {@link P2PLoader}
	 * @return unique identifier for unregistration
	 */
	public String registerP2PLoader(P2PLoader loader) {
		// A fresh random UUID per call, so registering the same loader twice gives two ids and two
		// deliveries per event.
		String id = UUID.randomUUID().toString();
		this.loaders.put(id, loader);
		MyLogger.trace(C.EVENTS_P2P, "[EventsP2PLoader] P2P Loader registered for events. Number registered :  " + this.loaders.size());
		return id;
	}
	
	/**
	 * Unregisters an event listener from receiving P2P events.
	 * 
	 * @param id unique identifier returned from {@link #registerP2PLoader(P2PLoader)}
	 */
	public void unregisteredP2PLoader(String id) {
		// Unknown ids are ignored; a null id throws NullPointerException.
		this.loaders.remove(id);
		MyLogger.trace(C.EVENTS_P2P, "[EventsP2PLoader] P2P Loader unregistered for events. Number registered :  " + this.loaders.size());
	}

	/**
	 * Dispatches file reception events to all registered listeners.
	 * 
	 * @param path event type
	 * @param mime file identifier
	 * @param date timestamp of reception
	 * @param chunk received data
	 * @param size value forwarded to the listeners
	 */
	public void emit(String path, String mime, Date date, byte[] chunk, int size) {
		// The event name is checked per entry, so with no listeners nothing is checked; with
		// listeners a null path throws.
		for (Map.Entry<String, P2PLoader> entry : this.loaders.entrySet()) {
			if (path.equals("fileReceived")) {
				P2PLoader value = entry.getValue();
				value.onFileReceived(mime, chunk, date, size);
			}
		}
	}

	/**
	 * Dispatches partial file reception events (streaming mode) to all registered listeners.
	 * 
	 * @param path event type
	 * @param mime file identifier
	 * @param headerOffset offset in the file
	 * @param bufferData chunk data
	 * @param chunkSize chunk size
	 */
	public void emit(String path, String mime, long headerOffset, byte[] bufferData, long chunkSize) {
		for (Map.Entry<String, P2PLoader> entry : this.loaders.entrySet()) {
			if (path.equals("fileReceivedPartial")) {
				P2PLoader value = entry.getValue();
				value.onFileReceivedPartial(mime, bufferData, headerOffset, chunkSize);
			}
		}
	}

	/**
	 * Dispatches download progress events to all registered listeners.
	 * 
	 * @param path event type
	 * @param pathDownloaded downloaded path
	 * @param requestId request identifier
	 * @param receivedSize received bytes
	 * @param expectedSize expected total size
	 * @param msAverage average speed in milliseconds
	 */
	public void emit(String path, String pathDownloaded, String requestId, long receivedSize, long expectedSize, int msAverage) {
		for (Map.Entry<String, P2PLoader> entry : this.loaders.entrySet()) {
			if (path.equals("fileRequestStatus")) {
				P2PLoader value = entry.getValue();
				// Progress from this overload always carries an empty message.
				value.onDownloadProgress(requestId, receivedSize, expectedSize, pathDownloaded, "", msAverage);
			}
		}
	}

	/**
	 * Dispatches request status change events to all registered listeners.
	 * 
	 * @param event event name
	 * @param path event type
	 * @param status request status
	 * @param message status message
	 * @param code first status code
	 * @param subCode second status code
	 * @param peerId peer ID
	 * @param requestId request identifier
	 * @param date event date
	 * @param byteSent bytes sent
	 * @param byteLength byte length
	 * @param speed transfer speed
	 */
	public void emit(String event, String path, String status, String message, int code, int subCode, String peerId,
			String requestId, Date date, long byteSent, long byteLength, int speed) {
		for (Map.Entry<String, P2PLoader> entry : this.loaders.entrySet()) {
			if (event.equals("fileRequestStatus")) {
				P2PLoader value = entry.getValue();
				// Speed is reported as -1 here; status, codes, peer id and date are not forwarded.
				value.onDownloadProgress(requestId, byteSent, byteLength, path, message, -1);
			}

		}
	}

	/**
	 * Dispatches request end events to all registered listeners.
	 * 
	 * @param event event name
	 * @param status request status
	 * @param reason reason of the status change
	 * @param role role of this peer in the request
	 * @param peerId peer ID
	 * @param requestId request identifier
	 * @param startDate request start time
	 * @param endDate request end time
	 * @param bytes bytes transferred
	 */
	public void emit(String event, String status, String reason, String role, String peerId, String requestId, Date startDate, Date endDate, long bytes) {
		for (Map.Entry<String, P2PLoader> entry : this.loaders.entrySet()) {
			if (event.equals("fileRequestStatus")) {
				P2PLoader value = entry.getValue();
				// A request end reaches listeners as a progress update with both sizes 0 and speed
				// -1.
				value.onDownloadProgress(requestId, 0L, 0L, reason, "", -1);
			}
		}
	}

	/**
	 * Handles peer list update events; no listener is notified.
	 * 
	 * @param event event name
	 * @param peers updated peer list
	 */
	public void emit(String event, ArrayList<HashMap<String, String>> peers) {
		for (Map.Entry<String, P2PLoader> entry : this.loaders.entrySet()) {
			event.equals("peerConnectedRefreshed");
		}
	}

}
