package com.draribex.plugin.p2pcom.connection;

import com.draribex.plugin.p2pcom.Events.Events;
import com.draribex.plugin.p2pcom.models.WebRTCDraribexRequest;
import com.draribex.plugin.p2pcom.storage.BlackListStorage;
import com.draribex.plugin.p2pcom.storage.FileRequestStorage;
import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerInfosStorage;
import com.draribex.plugin.p2pcom.tracker.Tracker;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * PeersConnectionManager
 * 
 * Central manager for WebRTC peer connections. Manages peer lifecycle, ICE server configuration,
 * and connection cleanup operations.
 * 
 */
public class PeersConnectionManager {
	
	private P2PFactory factory;

	/** ArrayList containing ICE servers necessary for the connection */
	private ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();

	/** True if first peer connected to the group */
	private boolean firstInGroup;

	/**
	 * Constructor - Initializes the peer connection manager and sets up default ICE
	 * servers.
	 * 
	 * @param factory the P2P factory managing SDK components
	 */
	public PeersConnectionManager(P2PFactory factory) {
		this.factory = factory;
		// Starts false; the DataChannel observer also resets it to false whenever a channel opens.
		this.firstInGroup = false;
		try {
			// Defaults used until updateIceServers replaces the whole list; a builder failure here
			// keeps whatever was added before it.
			iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer());
			iceServers.add(PeerConnection.IceServer.builder("stun:stun.vendor.example").createIceServer());
		} catch (Exception e) {
			MyLogger.error(C.WEBRTC, "Error creating default STUN server: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Disconnects from a remote peer and cleans up all associated resources.
	 * 
	 * <p>This method performs the following cleanup operations:
	 * <ol>
	 *   <li>Retrieves peer information and checks if connection exists</li>
	 *   <li>Cancels all pending requests for the peer (both as SERVER and
	 *       CLIENT)</li>
	 *   <li>Closes the WebRTC DataChannel</li>
	 *   <li>Disposes the PeerConnection</li>
	 *   <li>Removes peer from peer selection service (file ownership)</li>
	 *   <li>Deletes abonnements (file subscriptions)</li>
	 *   <li>Sends disconnect message to tracker</li>
	 *   <li>Emits P2P event to notify listeners</li>
	 *   <li>If last peer in group, requests new peers from tracker</li>
	 * </ol>
	 * 
	 * <p><b>Synchronization:</b> This method is synchronized.
	 * 
	 * <p><b>Resource Cleanup:</b> The DataChannel is closed before the
	 * PeerConnection is disposed.
	 * 
	 * @param peerIdDisconnected the UUID of the peer to disconnect
	 */
	public synchronized void disconnect(String peerIdDisconnected) {
		// Synchronized on this manager, so a tracker status message and release() disconnecting
		// the same peer run one after the other.
		MyLogger.infos(C.WEBRTC, "Disconnect from peer: " + peerIdDisconnected);
		Tracker tracker = this.factory.tracker();
		OtherPeerInfosStorage peer = this.factory.getPeerListStorage().getPeerFromList(peerIdDisconnected);
		FileRequestStorage requestStorage = this.factory.getFileRequestStorage();
		Events events = this.factory.getEvents();
		PeerInfosStorage info = this.factory.peerInfosStorage();
		// Unknown peers and peers with no connection are ignored, so nothing is emitted or sent to
		// the tracker for them.
		if (peer != null && peer.getConnection() != null) {
			ArrayList<WebRTCDraribexRequest> listServerRequest = requestStorage.getCurrentRequestsForPeer(
					"server",
					peerIdDisconnected);
			ArrayList<WebRTCDraribexRequest> listClientRequest = requestStorage.getCurrentRequestsForPeer(
					"client",
					peerIdDisconnected);
			// Listeners hear of each cancellation before the request leaves storage; server
			// requests report bytes sent, client requests bytes received.
			if(listServerRequest != null && listServerRequest.size() > 0) {
				for(WebRTCDraribexRequest request : listServerRequest){
					events.getEventsP2PLoader().emit(
							"fileRequestStatus",
							"stopped",
							"cancelled",
							"server",
							peerIdDisconnected,
							request.getRequestID(),
							request.getStartDate(),
							new Date(),
							request.getBytesSent());
					requestStorage.removeRequest("server", peerIdDisconnected, request.getRequestID());

					
				}
			}
			if(listClientRequest != null && listClientRequest.size() > 0) {
				for(WebRTCDraribexRequest request : listClientRequest){
					events.getEventsP2PLoader().emit(
							"fileRequestStatus",
							"stopped",
							"cancelled",
							"client",
							peerIdDisconnected,
							request.getRequestID(),
							request.getStartDate(),
							new Date(),
							request.getBytesReceived());
					requestStorage.removeRequest("client", peerIdDisconnected, request.getRequestID());
				}
			}
			try {
				// References are nulled after closing so later calls on this connection see
				// neither the channel nor the PeerConnection.
				if (peer.getConnection() != null && peer.getConnection().getDataChannel() != null) {
					peer.getConnection().getDataChannel().close();
					peer.getConnection().setDataChannel(null);
				}
				if (peer.getConnection() != null && peer.getConnection().getLocalConnection() != null) {
					peer.getConnection().getLocalConnection().dispose();;
					peer.getConnection().setLocalConnection(null);
				}
				peer.closeConnection();
			} catch (Exception e) {
				// A failure closing either resource is logged; cleanup of services, tracker and
				// listeners still runs.
				MyLogger.error(C.WEBRTC,
						"Error while closing DataChannel/PeerConnection for peer " + peerIdDisconnected + ": "
								+ e.getMessage());
				e.printStackTrace();
			}
			// Runs after the connection is closed, even if closing failed.
			factory.getPeerSelectionService().removePeerFromRequest(peerIdDisconnected);
			factory.getAbonnementService().removeAllAbonnements(peerIdDisconnected);
			// The tracker receives {"remotePeerID": id, "status": "disconnected"}.
			JSONObject send = new JSONObject();
			try {
				send.put("remotePeerID", peerIdDisconnected);
				send.put("status", "disconnected");
				tracker.transfer(send);
			} catch (JSONException e) {
				MyLogger.error(C.WEBRTC, "Error while sending disconnect message : " + e.getMessage());
				e.printStackTrace();
			}

			// A single entry with modification "delete", the counterpart of the "add" entry
			// emitted when a channel opens.
			ArrayList<HashMap<String, String>> listOfPeer = new ArrayList<>();

			HashMap<String, String> dataToTreat = new HashMap<>();

			dataToTreat.put("modification", "delete");
			dataToTreat.put("uuid", peerIdDisconnected);
			listOfPeer.add(dataToTreat);
			factory.getEvents().getEventsP2PLoader().emit("peerConnectedRefreshed", listOfPeer);

			// With no peers left, and unless this peer is first in its group, the current group
			// goes on the blacklist sent with a new group request.
			if (this.factory.getPeerListStorage().getPeerList().size() == 0 && this.isFirstInGroup() == false) {
				try {
					BlackListStorage blackStorage = this.factory.getBlackListStorage();
					// getData returns Object; a missing or non-Integer value throws here, is
					// logged below, and no group request is sent.
					int videoQuality = ((Integer) this.factory.factoryDraribex().getCustomDecision().getData("videoQuality")).intValue();
					int videoBitrate = ((Integer) this.factory.factoryDraribex().getCustomDecision().getData("videoBitrate")).intValue();
					blackStorage.eraseOld();
					blackStorage.putBlackList(info.getGroup());
					this.factory.tracker().groupRequest(videoBitrate, videoQuality, info.getUpload(),info.getDownload(), info.getSegmentNumber(), blackStorage.getBlackList());
				} catch (Exception e) {
					MyLogger.error(C.WEBRTC, "Error while disconnecting to other peer " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the list of configured ICE servers for WebRTC connections.
	 * 
	 * @return an ArrayList of IceServer objects
	 */
	public ArrayList<PeerConnection.IceServer> getIceServers() {
		try {
			// Returns the internal list itself, not a copy; after release() it is null.
			return this.iceServers;
		} catch (Exception e) {
			MyLogger.error(C.WEBRTC, "Error accessing ice servers: " + e.getMessage());
			e.printStackTrace();
			return new ArrayList<PeerConnection.IceServer>();
		}
	}

	/**
	 * Checks if this peer is the first to join a new group.
	 * 
	 * @return true if it is the first peer in the group
	 */
	public boolean isFirstInGroup() {
		return firstInGroup;
	}

	/**
	 * Releases all resources associated with the peer connection manager to avoid memory leaks.
	 */
	public void release() {
		try {
			if (this.factory != null && this.factory.getPeerListStorage() != null) {
				// Snapshot of ids so disconnect() can change the peer list during iteration.
				ArrayList<String> peersId = new ArrayList<String>(
						this.factory.getPeerListStorage().getPeerList().keySet());
				for (String peerId : peersId) {
					this.disconnect(peerId);
				}
			}
			if (this.iceServers != null) {
				this.iceServers.clear();
				this.iceServers = null;
			}
			this.firstInGroup = false;
			this.factory = null;
		} catch (Exception e) {
			MyLogger.error(C.WEBRTC, "Error during PeersConnectionManager release: " + e.getMessage());
		}
	}

	/**
	 * Sets whether this peer is the first in the group.
	 * 
	 * @param firstInGroup boolean indicating first status
	 */
	public void setFirstInGroup(boolean firstInGroup) {
		this.firstInGroup = firstInGroup;
	}
	
	/**
	 * Processes incoming transfer messages from the signaling server.
	 * 
	 * <p>This method handles three types of messages:
	 * <ol>
	 *   <li>SDP descriptions (offers/answers) - for WebRTC negotiation</li>
	 *   <li>ICE candidates - for network traversal</li>
	 *   <li>Status messages - for peer state updates (e.g., "disconnected")</li>
	 * </ol>
	 * 
	 * <p><b>Case 1 - SDP Description:</b>
	 * If the asking peer already has a connection and the description is an
	 * "answer", the remote description is set on the existing connection. If
	 * the peer doesn't exist yet and the description is not an "answer", a new
	 * peer connection is created to respond.
	 * 
	 * <p><b>Case 2 - ICE Candidate:</b>
	 * The ICE candidate is added to the existing peer connection.
	 * 
	 * <p><b>Case 3 - Status Update:</b>
	 * If the status is "disconnected", the peer is disconnected and cleaned up.
	 * 
	 * @param data the JSON message from the signaling server containing transfer data
	 */
	public void transferRecieved(JSONObject data) {
		// If askingPeerID cannot be read, processing continues with this initial value rather than
		// returning.
		String askingPeerId = "";
		String type = "";

		try {
			askingPeerId = data.getString("askingPeerID");
			MyLogger.debug(C.WEBRTC, "Transfer message received from  " + askingPeerId);
		} catch (JSONException e) {
			MyLogger.error(C.WEBRTC, "Error while parsing asking peerID in transfer : " + e.getMessage());
			e.printStackTrace();
		}

		OtherPeerInfosStorage peer = this.factory.getPeerListStorage().getPeerFromList(askingPeerId);
		// No usable connection yet: only a description is acted on; candidates and status for such
		// a peer are dropped.
		if (peer == null || peer.getConnection() == null) {
			// Handle case where peer doesn't exist yet - check for offer
			if(data.has("description")) {
				try {
					JSONObject description = data.getJSONObject("description");
					String descType = description.getString("type");
					// An answer needs a local offer on an existing connection, so one arriving
					// here is discarded.
					if (descType.equals("answer")) {
						// Invalid state - answer without existing connection
						return;
					}
				} catch (JSONException e) {
					// If the type cannot be read, processing still falls through to create a
					// connection; a missing sdp then throws below and is logged.
					MyLogger.error(C.WEBRTC, "Error while checking for answer : " + e.getMessage());
					e.printStackTrace();
				}
				try {
					DraribexPeerConnection peerConnection = new DraribexPeerConnection(this.factory, this.factory.factoryDraribex().getContext(),
							askingPeerId);
					
					// Parse joinDate from transfer message
					Date joinDate = new Date(data.optLong("joinDate", 0L));
					// A missing joinDate gives a Date at 0 ms.
					MyLogger.trace(C.WEBRTC, "Join date parse in transfer received : " + joinDate);
					
					// Missing location flags default to 0, except sameCountry, which defaults to
					// 1.
					peerConnection.createConnection(
						false,
						askingPeerId,
						joinDate,
						data.optInt("sameIP", 0),
						data.optInt("sameCountry", 1),
						data.optInt("sameRegion", 0),
						data.optInt("sameCity", 0),
						data.getJSONObject("description").getString("sdp"));
				} catch (JSONException e) {
					MyLogger.error(C.WEBRTC, "Error parsing JSON in transfer received : " + e.getMessage());
					e.printStackTrace();
				}
			}
		} else {
			// CASE 1 : RECEPTION D'UNE DESCRIPTION
			if (peer.getConnection() != null) {
				// Description, candidate and status are checked independently, so one message can
				// carry several and they are handled in that order.
				if (data.has("description")) {
					MyLogger.trace(C.WEBRTC, "Treating description received from other peer");
					JSONObject description = new JSONObject();
					try {
						description = data.getJSONObject("description");
						type = description.getString("type");
					} catch (JSONException e) {
						MyLogger.error(C.WEBRTC, "Error while parsing received description : " + e.getMessage());
						e.printStackTrace();
					}

					// Only answers are applied to an existing connection; an offer from an already
					// connected peer is ignored, as is a description whose type could not be
					// parsed.
					if (peer.getConnection().getLocalConnection() != null) {
						if (type.equals("answer")) {
							try {
								String sdp = description.getString("sdp");
								final SessionDescription sdpDes = new SessionDescription(SessionDescription.Type.ANSWER,
										sdp);
								// Only the set callbacks fire for setRemoteDescription; a failure
								// is logged, not retried.
								final SdpObserver sdpObserver = new SdpObserver() {
									@Override
									public void onCreateSuccess(SessionDescription sdp) {
										// Not used in this context
									}

									@Override
									public void onCreateFailure(String error) {
										// Not used in this context
									}

									@Override
									public void onSetSuccess() {
										MyLogger.trace(C.WEBRTC, "Set Answer description was successful");
									}

									@Override
									public void onSetFailure(String error) {
										MyLogger.error(C.WEBRTC, "Failed to set Answer description error:" + error);
									}
								};
								try {
									peer.getConnection().getLocalConnection().setRemoteDescription(sdpObserver, sdpDes);
								} catch (Exception e) {
									MyLogger.error(C.WEBRTC,
											"Error during setRemoteDescription from answer received : " + e.getMessage());
									e.printStackTrace();
								}
							} catch (JSONException e) {
								MyLogger.error(C.WEBRTC,
										"Error during Sdp creation from answer received : " + e.getMessage());
								e.printStackTrace();
							}
						}
					}
				}
				// CASE 2 : RECEPTION DE CANDIDATE
				if (data.has("candidate")) {
					MyLogger.trace(C.WEBRTC, "Treating candidate data received from transfer");
					try {
						JSONObject candidate = data.getJSONObject("candidate");
						peer.getConnection().addRemoteIceCandidate(candidate);
					} catch (JSONException e) {
						MyLogger.error(C.WEBRTC, "Error while adding ICE candidate");
						e.printStackTrace();
					}
				}

				// CASE 3 : UPDATE DATA
				if (data.has("status")) {
					MyLogger.trace(C.WEBRTC, "Treating status data from transfer");
					try {
						// The id is read again from the message; it matches askingPeerId whenever
						// parsing above succeeded.
						if (data.getString("status").equals("disconnected")) {
							this.disconnect(data.getString("askingPeerID"));
						}
					} catch (JSONException e) {
						MyLogger.error(C.WEBRTC, "Error while treating status data");
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Updates the list of ICE servers from the tracker data.
	 * 
	 * @param data the JSON object containing ICE servers information
	 */
	public void updateIceServers(JSONObject data) {
		// Servers are built into a local list and swapped in only after the whole array parses, so
		// a malformed message keeps the previous list.
		ArrayList<PeerConnection.IceServer> localIceServers = new ArrayList<PeerConnection.IceServer>();
		try {
			JSONArray iceServersArray = data.getJSONArray("data");
			for (int i = 0; i < iceServersArray.length(); i++) {
				JSONObject jsonObject = iceServersArray.getJSONObject(i);
				JSONArray urlArray = jsonObject.getJSONArray("urls");
				// check if the ice servers has a credential (TURN server) or not
				if (jsonObject.has("username") && jsonObject.has("password")) {
					String username = jsonObject.getString("username");
					String password = jsonObject.getString("password");
					// Each URL becomes its own IceServer with the same credentials, e.g. two URLs
					// give two entries.
					for (int j = 0; j < urlArray.length(); j++) {
						String url = urlArray.getString(j);
						try {
							PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(url)
									.setUsername(username)
									.setPassword(password)
									.createIceServer();
							localIceServers.add(iceServer);
						} catch (Exception e) {
							// A URL the builder rejects is skipped; the others are kept.
							MyLogger.error(C.WEBRTC,
									"Error creating ICE server with credentials for URL " + url + ": " + e.getMessage());
							e.printStackTrace();
						}
					}
				} else {
					for (int j = 0; j < urlArray.length(); j++) {
						String url = urlArray.getString(j);
						try {
							PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(url)
									.createIceServer();
							localIceServers.add(iceServer);
						} catch (Exception e) {
							MyLogger.error(C.WEBRTC,
									"Error creating ICE server for URL " + url + ": " + e.getMessage());
							e.printStackTrace();
						}
					}
				}
			}
			// An empty "data" array replaces the list with an empty one.
			this.iceServers = localIceServers;
		} catch (Exception e) {
			MyLogger.error(C.WEBRTC, "Error parsing iceServers from tracker : " + e.getMessage());
			e.printStackTrace();
		}
	}
}
