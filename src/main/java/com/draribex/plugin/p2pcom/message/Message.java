/*
 * Runs the peer-to-peer message protocol over WebRTC data channels. receiveMessage reads each
 * incoming buffer either as a binary chunk of a segment being downloaded or as a JSON control
 * message, then answers or updates state according to the message type. The sendMessage overloads
 * push JSON, plain strings or raw bytes into a peer's message queue. Outgoing request types get a
 * fresh random requestID, and for subscription, organisation and availability queries a Callback
 * is stored under that id and run once when the matching response reaches receiveMessage.
 * Downloads are tracked in FileRequestStorage on the "client" side for segments this peer fetches
 * and on the "server" side for segments it serves, and chunks carry a 24-byte header of a 16-byte
 * request UUID followed by an 8-byte big-endian byte offset.
 */
package com.draribex.plugin.p2pcom.message;

import com.draribex.plugin.core.storage.StorageCustomDecision;
import com.draribex.plugin.p2pcom.models.WebRTCDraribexChunk;
import com.draribex.plugin.p2pcom.models.WebRTCDraribexRequest;
import com.draribex.plugin.p2pcom.models.WebRTCSendReturnValue;
import com.draribex.plugin.p2pcom.models.storage.MediaData;
import com.draribex.plugin.p2pcom.models.storage.QualityData;
import com.draribex.plugin.p2pcom.services.AbonnementService;
import com.draribex.plugin.p2pcom.storage.FileRequestStorage;
import com.draribex.plugin.p2pcom.storage.MediaStorage;
import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerListStorage;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;
import com.draribex.plugin.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;

/**
 * One instance owns the callback table that sendMessage fills and receiveMessage drains, so
 * requests and their responses must go through the same instance. receiveMessage holds this
 * instance's lock while it runs, but the send methods do not take it.
 */
public class Message {


    /**
     * Multiplies the per-media index difference from GeneralSettings to set the "just before"
     * window. With an indexDiff of 3 and a factor of 1, a request for segment 10 is "just before"
     * when the local segment number is 7 to 10, "before" below 7 and "after" above 10. release()
     * sets the factor to 0, which shrinks the window to the requested segment alone.
     */
    public int indexDiffFactor = 1;
    /**
     * Pending response handlers, keyed by the requestID that sendMessage wrote into the outgoing
     * message. receiveMessage runs a handler once when a fileAvailabilityResponse, p2pOrgRes,
     * aboResponse or cancelAboRes arrives with that id, then removes it. Entries are also dropped
     * on failed sends and by release().
     */
    HashMap<String, Callback> callbacks = new HashMap<>();
    /**
     * Wire codes for refusal reasons. A fileRequestResponse carries the array index, so the order
     * of this array is part of the protocol: "quality" is sent as 4 and "loop" as 5, and
     * reasonFromIndex turns any out-of-range code into "invalid".
     */
    public String [] reasons = {"before", "after", "just before", "other", "quality", "loop", "invalid"};
    public P2PFactory factory;
    /**
     * Cached from the factory at construction; the send methods and the fileRequestStop handler
     * resolve peers through it.
     */
    public PeerListStorage peerListStorage;


    /**
     * Keeps the factory and caches its peer list once, so later sends look peers up in this same
     * storage object.
     */
    public Message( P2PFactory factory) {
        this.factory = factory;
        this.peerListStorage = factory.getPeerListStorage();
    }



    /**
     * Decides whether receiveMessage treats a buffer as control or as a chunk. It returns true
     * when the text parses as a JSON object with org.json, so a JSON array or a binary payload
     * returns false.
     */
    public final boolean isValidJson(String message) {
        try {
            JSONObject obj = new JSONObject(message);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Reads the request UUID from the first 16 bytes of a chunk. The buffer must be longer than 16
     * bytes, so a buffer of exactly 16 bytes throws instead of yielding an id.
     */
    public final String uuidFromHeader(byte [] data) throws Exception {
        if (data.length > 16) {
            byte[] bytes = Arrays.copyOfRange(data, 0, 16);
            return formatUuid(bytes);
        } else {
            throw new Exception("Invalid buffer length for header: " + data.length);
        }
    }

    /**
     * Renders 16 bytes as a lowercase hex UUID string. b & 0xFF keeps negative bytes positive, so
     * byte -1 becomes "ff" rather than a sign-extended value. Single-digit values get a leading
     * zero, so 0x0A gives "0a", and the builder always holds 32 characters before it is sliced.
     */
    public final String formatUuid(byte[] bytes) throws Exception {
        if (bytes.length != 16) {
            throw new Exception("Invalid buffer length for uuid: " + bytes.length);
        } else {
            StringBuilder hexadecimal = new StringBuilder();
            for (final byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hexadecimal.append("0").append(hex);
                } else {
                    hexadecimal.append(hex);
                }
            }
            // Cuts the 32 hex characters at positions 8, 12, 16 and 20, giving groups of 8, 4, 4,
            // 4 and 12. This is the same lowercase form that UUID.toString() produces, and
            // sendMessage builds request ids that way, so a decoded header can equal the stored
            // id.
            String uuid = hexadecimal.substring(0, 8) + "-" + hexadecimal.substring(8, 12) + "-"
                    + hexadecimal.substring(12, 16) + "-" + hexadecimal.substring(16, 20)
                    + "-" + hexadecimal.substring(20);
            return uuid;
        }
    }

    /**
     * Check if the WebRTC connection is opened
     * @return true if the connection is opened, false otherwise
     */
    public boolean isWebRTCConnectionOpened(OtherPeerInfosStorage otherPeerInfosStorage) {
        // Every link from the peer entry down to the data channel is null-checked before the
        // channel state is read. Any exception from the WebRTC objects is logged and reported as
        // not open, so callers can use the result directly to decide whether to send.
        try {
            return otherPeerInfosStorage != null
                    && otherPeerInfosStorage.getConnection()!=null
                    && otherPeerInfosStorage.getConnection().getLocalConnection()!=null
                    && otherPeerInfosStorage.getConnection().getDataChannel()!=null
                    && otherPeerInfosStorage.getConnection().getMessageQueue()!=null
                    && otherPeerInfosStorage.getConnection().getDataChannel().state()==DataChannel.State.OPEN;
        } catch (Exception e) {
            MyLogger.error(C.MESSAGES_P2P, "Error checking WebRTC connection state: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Process received messages (can be chunks or JSON messages)
     *
     * @param peerId The ID of the peer that sent the message
     * @param buf The message data (can be chunk or JSON)
     */
    public void receiveMessage(String peerId, byte[] buf) {
        // The whole handler runs under this instance's lock. Buffers from all peers are processed
        // one at a time, so the chunk bookkeeping and request storage updates for one buffer never
        // interleave with another receiveMessage call.
        synchronized (this) {
            JSONObject msg;
            // Decodes the raw bytes with the platform default charset only to test for JSON;
            // binary chunks are then read from buf itself, not from this string.
            String message = new String(buf);

            WebRTCDraribexChunk chunk;
            FileRequestStorage fileRequestStorage = this.factory.getFileRequestStorage();
            MediaStorage dataStorage = this.factory.getVideoStorage();
            // Null when the peer is not in the list. Only the aboRequest branch dereferences it,
            // and there a null entry throws and the outer catch logs the error.
            OtherPeerInfosStorage otherPeerInfos = this.factory.getPeerListStorage().getPeerFromList(peerId);
            PeerInfosStorage peerInfos = this.factory.peerInfosStorage();
            AbonnementService aboService = this.factory.getAbonnementService();

            try {
                //check if the message is a chunk
                if (!isValidJson(message)) {
                    //Chunk
                    //1 first uuid
                    String requestID = uuidFromHeader(buf);
                    MyLogger.trace(C.CHUNK, "Chunk header : " + requestID);
                    // Looks up the download this peer started with that peer. A null result means
                    // the request was already removed because it finished, was stopped or was
                    // refused, so late chunks for it are dropped.
                    WebRTCDraribexRequest request = fileRequestStorage.getRequest( "client", peerId, requestID);
                    if (request != null) {
                        // Drops the chunk if the stored request carries a different id than the
                        // header.
                        if (requestID.equals(request.getRequestID())) {
                            //2 then the byte start
                            long byteStart = readByteStart(buf);
                            MyLogger.trace(C.CHUNK, "Byte start : " + byteStart);
                            //3 then the data
                            chunk = request.getWaitingChunk();
                            MyLogger.trace(C.CHUNK, "Begin saving chunk : " + chunk.getIndex());
                            // The payload begins after the 16-byte UUID and the 8-byte offset. A
                            // buffer of exactly 24 bytes yields an empty payload, which is the
                            // end-of-transfer marker handled below.
                            int dataStartIndex = 24;
                            chunk.setData(Arrays.copyOfRange(buf, dataStartIndex, buf.length));
                            chunk.setEndDate(new Date());
                            chunk.setStatus("received");
                            chunk.setSize(chunk.getData().length);
                            chunk.setByteStart(byteStart);
                            // The counters advance even for the empty end marker: it adds 0 bytes
                            // but still increments nextChunk.
                            request.setBytesReceived(request.getBytesReceived() + chunk.getSize());
                            request.setNextChunk(request.getNextChunk() + 1);
                            // Non-empty data is passed to the loader at once as a partial piece at
                            // byteStart, so consumers can use the bytes before the whole segment
                            // has arrived.
                            if (chunk.getData().length != 0) {
                                this.factory.getEvents().getEventsP2PLoader().emit("fileReceivedPartial", request.getRequestID(), byteStart, chunk.getData(), request.getSegmentSize());
                            } else {
                                // An empty chunk ends a transfer whose size was not known in
                                // advance. The segment size and expected size are fixed to what
                                // has arrived, storage is told that size, and the empty chunk is
                                // removed so it does not count as data. For example, a response
                                // with a null size sets expectedSize to -1, and only this step
                                // lets bytesReceived equal expectedSize.
                                request.setSegmentSize(request.getBytesReceived());
                                request.setExpectedSize(request.getBytesReceived());
                                dataStorage.postPartialDataSize(Util.parseMediaType(request.getMediaType()), request.getVideoID(),
                                        request.getSegmentNumber(), request.getQuality(), request.getSegmentSize(), request.getStorageUrl());
                                request.getChunks().remove(chunk);
                            }
                            MyLogger.trace(C.CHUNK, "Bytes received : " + request.getBytesReceived() + " on " + request.getExpectedSize() + " allChunkRecieved : " + request.isAllChunkRecieved());
                            // Completion needs both the byte count to match and every chunk to be
                            // received. The assembled data is then emitted, the sender is told
                            // with fileRequestEnd so it can log its upload and drop its
                            // server-side request, and the local request is removed. Otherwise a
                            // new waiting chunk is queued for the next buffer and progress is
                            // reported.
                            if ((request.getBytesReceived() == request.getExpectedSize()) && request.isAllChunkRecieved()) {
                                byte[] fileData = request.getCompleteData();
                                this.factory.getEvents().getEventsP2PLoader().emit("fileReceived", request.getRequestID(), new Date(), fileData, request.getDepth());
                                HashMap<String, Object> data1 = new HashMap<>();
                                data1.put("type", "fileRequestEnd");
                                data1.put("requestID", request.getRequestID());
                                this.sendMessage(peerId, new JSONObject(data1), null);
                                fileRequestStorage.removeRequest( "client", peerId, request.getRequestID());
                            } else {
                                // The new chunk's index is nextChunk, which was already
                                // incremented above, so after chunk 0 arrives the next buffer
                                // fills chunk 1.
                                WebRTCDraribexChunk nextChunk = new WebRTCDraribexChunk((int) request.getNextChunk());
                                request.getChunks().add(nextChunk);
                                nextChunk.setStartDate(new Date());
                                nextChunk.setStatus("waiting");
                                this.factory.getEvents().getEventsP2PLoader().emit("fileRequestStatus", "", request.getRequestID(), request.getBytesReceived(), request.getExpectedSize(), request.getDepth());
                            }
                            MyLogger.trace(C.CHUNK, "Ending saving chunk : " + chunk.getIndex());
                        } else {
                            MyLogger.warning(C.CHUNK, "Wrong data chunk received and ignored");
                        }
                    } else {
                        MyLogger.trace(C.CHUNK, "Chunk received from a cancelled request");
                    }
                } else {
                    // Every control message must carry a string "type". The chain below handles
                    // each known type and replies to the same peer.
                    msg = new JSONObject(message);
                    if (msg.has("type")) {
                        MyLogger.trace(C.MESSAGES_P2P, "Message received, type : " + msg.getString("type"));
                        // A "mi" message carries, under "ri", the id of one of this peer's
                        // downloads and, under "mi", a '|'-joined chain of peer id prefixes. Depth
                        // is the length of the chain. If this peer's own prefix appears anywhere
                        // except last, the download is cancelled with reason "loop" and the sender
                        // is told to stop. Example: peer "aaa-1" receiving "aaa|bbb" finds index
                        // 0, not the last index 1, and cancels; receiving "bbb|aaa" finds index 1,
                        // which is last, and accepts.
                        if (msg.getString("type").equals("mi")) {
                            try {
                                WebRTCDraribexRequest request = fileRequestStorage.getRequest("client", peerId, msg.getString("ri"));
                                if (request != null) {
                                    String[] ids = msg.getString("mi").split("\\|");
                                    request.setDepth(ids.length);
                                    int index = indexInMesh(peerInfos.getUuid(), ids);
                                    if (index != ids.length - 1 && index > -1) {
                                        this.factory.getEvents().getEventsP2PLoader().emit("fileRequestStatus", "cancelled", "client", "loop", 0, 0, peerId, msg.getString("ri"), new Date(), 0L, 0L, 0);
                                        HashMap<String, Object> data = new HashMap<>();
                                        data.put("type", "fileRequestStop");
                                        data.put("requestID", msg.getString("ri"));
                                        JSONObject msgR = new JSONObject(data);
                                        this.sendMessage(peerId, msgR, null);
                                        fileRequestStorage.removeRequest("client", peerId, msg.getString("ri"));
                                        MyLogger.infos(C.MESSAGES_P2P, "Loop detected (from " + peerId + " to me " + peerInfos.getUuid() + " mesh " + msg.getString("mi") + " segment " + request.getSegmentNumber() + " " + request.getMediaType());
                                    } else {
                                        // An accepted chain is stored and passed on. Every peer
                                        // this one is serving the same segment to receives the
                                        // chain extended with that peer's own id prefix, so a loop
                                        // spanning several hops can be detected further along.
                                        request.setMeshID(msg.getString("mi"));
                                        ArrayList<WebRTCDraribexRequest> requests = fileRequestStorage.getRequestsForSegment("server", request.getVideoID(), request.getSegmentNumber(), request.getMediaType());
                                        for (int i = 0; i < requests.size(); i++) {
                                            HashMap<String, Object> data = new HashMap<>();
                                            data.put("type", "mi");
                                            data.put("ri", requests.get(i).getRequestID());
                                            data.put("mi", request.getMeshID() + "|" + requests.get(i).getPeerID().split("-")[0]);
                                            this.sendMessage(requests.get(i).getPeerID(), new JSONObject(data), null);
                                        }
                                        MyLogger.debug(C.MESSAGES_P2P, "Mesh ID client received:" + request.getMeshID() + " " + request.getMediaType() + " " + request.getSegmentNumber());
                                    }
                                }
                            } catch (Exception e) {
                                MyLogger.error(C.MESSAGES_P2P, "Error while processing mesh index message : " + e.getMessage());
                                e.printStackTrace();
                            }

                        } else if (msg.getString("type").equals("p2pOrg")) {
                            // Replies with this peer's position relative to the asker's segment.
                            // pos is 0 when the asker is ahead, 1 when level, 2 when the asker is
                            // more than two segments behind and 3 when it is one or two behind. st
                            // and ste are set only when the asker is behind: ste is the
                            // getFirstAfter value and st is that value minus the asked segment
                            // number. Example: asker at 10 and this peer at 13 gives pos 2; at 11
                            // it gives pos 3. The -1 defaults mean the value was not computed.
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("type", "p2pOrgRes");
                            data.put("requestID", msg.getString("requestID"));
                            data.put("pos", -1);
                            data.put("st", -1);
                            data.put("ste", -1);
                            data.put("buf", -1);
                            data.put("r", aboService.getAvailableResources());
                            if (msg.getDouble("segmentNumber") > peerInfos.getSegmentNumber()) {
                                data.put("pos", 0);
                            }
                            if (msg.getDouble("segmentNumber") == peerInfos.getSegmentNumber()) {
                                data.put("pos", 1);
                            }
                            if (msg.getDouble("segmentNumber") < peerInfos.getSegmentNumber()) {
                                if (msg.getDouble("segmentNumber") < peerInfos.getSegmentNumber() - 2) {
                                    data.put("pos", 2);
                                } else {
                                    data.put("pos", 3);
                                }
                                data.put("st", dataStorage.getFirstAfter(toMediaType(msg.getString("mediaType")), msg.getString("videoID"), msg.getDouble("segmentNumber")) - msg.getDouble("segmentNumber"));
                                data.put("ste", dataStorage.getFirstAfter(toMediaType(msg.getString("mediaType")), msg.getString("videoID"), msg.getDouble("segmentNumber")));
                            }
                            data.put("buf", this.factory.factoryDraribex().getBufferService().getCurrentBuffer());
                            this.sendMessage(peerId, new JSONObject(data), null);
                        } else if (msg.getString("type").equals("ping")) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("type", "pong");
                            this.sendMessage(peerId, new JSONObject(data), null);
                        } else if (msg.getString("type").equals("fileAvailability")) {
                            MyLogger.trace(C.MESSAGES_P2P, "Sending fileAvailability message to peer " + peerId);
                            GeneralSettings generalSettings = this.factory.factoryDraribex().getGeneralSettings();
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("type", "fileAvailabilityResponse");
                            data.put("requestID", msg.getString("requestID"));
                            data.put("sr", 0);
                            data.put("qa", -1); //quality available
                            data.put("pos", -1);
                            data.put("st", -1);
                            data.put("ste", -1);
                            data.put("buf", 0);
                            data.put("r", aboService.getAvailableResources());
                            if (!generalSettings.shouldSend(this.factory.factoryDraribex())) {
                                data.put("pos", 0);
                                data.put("buf", 0);
                                data.put("r", 0);
                            } else {
                                try {
                                    StorageCustomDecision storageCustomDecision = this.factory.factoryDraribex().getCustomDecision();
                                    // The two segment numbers are read with unboxing casts. If
                                    // either is missing or is not a Double, the cast throws and
                                    // the Throwable handler below sends pos, buf and r as 0.
                                    double segmentNumberItOneToDL = (double) storageCustomDecision.getData("segmentNumber1" + msg.getString("mediaType"));
                                    double segmentNumberItTwoToDL = (double) storageCustomDecision.getData("segmentNumber2" + msg.getString("mediaType"));
                                    String iDToDL = (String) storageCustomDecision.getData("lastSelectedPeer" + msg.getString("mediaType"));
                                    // Here the codes for an asker that is behind are the reverse
                                    // of p2pOrg's: 3 means more than two segments behind and 2
                                    // means one or two behind. Example: asker at 10 and this
                                    // peer's video segment at 13 gives pos 3; at 11 it gives pos
                                    // 2.
                                    if (msg.getString("mediaType").equals("video")) {
                                        if (msg.getDouble("segmentNumber") > peerInfos.getSegmentNumber()) {
                                            data.put("pos", 0);
                                        }
                                        if (msg.getDouble("segmentNumber") == peerInfos.getSegmentNumber()) {
                                            data.put("pos", 1);
                                        }
                                        if (msg.getDouble("segmentNumber") < peerInfos.getSegmentNumber()) {
                                            if (msg.getDouble("segmentNumber") < peerInfos.getSegmentNumber() - 2) {
                                                data.put("pos", 3);
                                            } else {
                                                data.put("pos", 2);
                                            }
                                            data.put("st", dataStorage.getFirstAfter(toMediaType(msg.getString("mediaType")), msg.getString("videoID"), msg.getDouble("segmentNumber")) - msg.getDouble("segmentNumber"));
                                            data.put("ste", dataStorage.getFirstAfter(toMediaType(msg.getString("mediaType")), msg.getString("videoID"), msg.getDouble("segmentNumber")));
                                        }
                                    } else if (msg.getString("mediaType").equals("audio")) {
                                        // Audio compares against the audio segment counter and
                                        // never sets st or ste.
                                        if (msg.getDouble("segmentNumber") > peerInfos.getAudioSegmentNumber()) {
                                            data.put("pos", 0);
                                        }
                                        if (msg.getDouble("segmentNumber") == peerInfos.getAudioSegmentNumber()) {
                                            data.put("pos", 1);
                                        }
                                        if (msg.getDouble("segmentNumber") < peerInfos.getAudioSegmentNumber()) {
                                            if (msg.getDouble("segmentNumber") < peerInfos.getAudioSegmentNumber() - 2) {
                                                data.put("pos", 3);
                                            } else {
                                                data.put("pos", 2);
                                            }
                                        }
                                    }
                                    // A peer that would report itself ahead (pos 0) reports level
                                    // (pos 1) with sr 2 in two cases. The first is when the asked
                                    // segment equals the stored second segment number for this
                                    // media type and the asker is not the last selected peer. The
                                    // second is when the asked segment equals the first stored
                                    // number, the asker is not the last selected peer, and the
                                    // asker's id compares greater than this peer's own uuid.
                                    if ((int) data.get("pos") == 0 && msg.getDouble("segmentNumber") == segmentNumberItTwoToDL && !iDToDL.equals(peerId)) {
                                        data.put("pos", 1);
                                        data.put("sr", 2);
                                    } else if ((int) data.get("pos") == 0 && !iDToDL.equals(peerId) && msg.getDouble("segmentNumber") == segmentNumberItOneToDL && peerId.compareTo(peerInfos.getUuid()) > 0) {
                                        data.put("pos", 1);
                                        data.put("sr", 2);
                                    }
                                    data.put("buf", this.factory.factoryDraribex().getBufferService().getCurrentBuffer());
                                    // The local entry for the exact quality sets sr last,
                                    // overriding earlier values: an entry with data gives 1 and an
                                    // entry without data gives 2.
                                    QualityData qualityData = dataStorage.getData(toMediaType(msg.getString("mediaType")), msg.getString("videoID"), msg.getDouble("segmentNumber"), msg.getInt("quality"));
                                    if (qualityData != null) {
                                        if (qualityData.getData() != null) {
                                            data.put("sr", 1);
                                        } else {
                                            data.put("sr", 2);
                                        }
                                    } else if (msg.getString("mediaType").equals("video")) {
                                        // With no entry for a video segment, the reason is worked
                                        // out as for fileRequest. Only a "quality" outcome changes
                                        // the reply: it happens when the segment is listed locally
                                        // without the asked quality, and then qa is filled in.
                                        String reason = "";
                                        // Local above the asked number is "after" and below the
                                        // window floor is "before"; the third branch covers
                                        // everything from the floor up to the asked number. With
                                        // indexDiff 3 and asked segment 10: local 12 is "after", 5
                                        // is "before" and 8 is "just before".
                                        if (peerInfos.getSegmentNumber() > msg.getDouble("segmentNumber")) {
                                            reason = "after";
                                        } else if (peerInfos.getSegmentNumber() < msg.getDouble("segmentNumber") - indexDiffFactor * generalSettings.getIndexDiff().get(msg.getString("mediaType"))) {
                                            reason = "before";
                                        } else if (peerInfos.getSegmentNumber() >= msg.getDouble("segmentNumber") - indexDiffFactor * generalSettings.getIndexDiff().get(msg.getString("mediaType"))) {
                                            reason = "just before";
                                        }
                                        // The segment list maps segment number to quality to size.
                                        // A listed segment that lacks the asked quality turns the
                                        // reason into "quality".
                                        HashMap<Double, HashMap<Integer, Long>> segList = dataStorage.getSegmentsList(toMediaType(msg.getString("mediaType")), msg.getString("videoID"), 0);
                                        if (segList != null && msg.getString("mediaType").equals("video")) {
                                            if (segList.containsKey(msg.getDouble("segmentNumber"))) {
                                                assert (segList.get(msg.getDouble("segmentNumber"))) != null;
                                                if (!segList.get(msg.getDouble("segmentNumber"))
                                                        .containsKey(msg.getInt("quality"))) {
                                                    reason = "quality";
                                                }
                                            }
                                        }
                                        if (reason.equals("quality")) {
                                            try {
                                                // Picks the quality with the largest size: sizes
                                                // {0:500, 1:900, 2:700} give qa 1. Because maxSize
                                                // starts at 0, zero-size entries are never picked,
                                                // and a chosen quality of 0 leaves qa at its default
                                                // of -1.
                                                int maxQuality = -1;
                                                long maxSize = 0;
                                                for (Map.Entry<Integer, Long> entry : (segList.get(msg.getDouble("segmentNumber"))).entrySet()) {
                                                    if (entry.getValue() > maxSize) {

                                                        maxQuality = entry.getKey();
                                                        maxSize = entry.getValue();
                                                    }
                                                }
                                                if (maxQuality != 0) {
                                                    data.put("qa", maxQuality);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                MyLogger.error(C.MESSAGES_P2P, "Error treating fileAvailability if reason is quality : " + e.getMessage());
                                            }
                                            data.put("sr", 0);
                                        } else {
                                            data.put("sr", 0);
                                        }
                                    } else if (msg.getString("mediaType").equals("audio")) {
                                        data.put("sr", 0);
                                    }
                                } catch (Throwable e) {
                                    // Any failure, errors included, produces the same reply as
                                    // sending being disabled: pos, buf and r are 0. sr keeps
                                    // whatever value it had before the failure.
                                    MyLogger.error(C.MESSAGES_P2P, "Thread " + Thread.currentThread().getName() + " Error while checking file availability : " + e.getMessage() + " " + e.getStackTrace().toString());
                                    data.put("pos", 0);
                                    data.put("buf", 0);
                                    data.put("r", 0);
                                }
                            }
                            MyLogger.debug(C.MESSAGES_P2P, "File availability received from " + peerId + " for " + msg.getString("mediaType") + " segment " + msg.getDouble("segmentNumber") + " " + data);
                            this.sendMessage(peerId, new JSONObject(data), null);
                        } else if (Arrays.asList("fileAvailabilityResponse", "p2pOrgRes", "aboResponse", "cancelAboRes").contains(msg.getString("type"))) {
                            if (this.callbacks.containsKey(msg.getString("requestID"))) {
                                String requestID = msg.getString("requestID");
                                Callback callback = callbacks.get(requestID);
                                Assertions.checkNotNull(callback);
                                callback.callback(requestID, peerId, msg);
                                callbacks.remove(msg.getString("requestID"));
                            }
                        } else if (msg.getString("type").equals("fileRequest")) {
                            // This is the serving side of a download. Any current server request
                            // from this peer for the same media type is removed first, so a new
                            // request replaces the old one. When shouldSend is false the request
                            // is refused with reason code 0, which the asker reads as "before".
                            MyLogger.debug(C.MESSAGES_P2P, "File request received from " + peerId + " for " + msg.getString("mediaType") + " segment " + msg.getDouble("segmentNumber"));
                            WebRTCDraribexRequest actualRequest = fileRequestStorage.getCurrentRequestForPeer("server", peerId, msg.getString("mediaType"));
                            SendVideoData sendVideoData = this.factory.getSendVideoData();
                            GeneralSettings generalSettings = this.factory.factoryDraribex().getGeneralSettings();
                            if (actualRequest != null) {
                                fileRequestStorage.removeRequest( "server", peerId, actualRequest.getRequestID());
                            }
                            if (!generalSettings.shouldSend(this.factory.factoryDraribex())) {
                                HashMap<String,Object> response = new HashMap<>();
                                response.put("type", "fileRequestResponse");
                                response.put("requestID", msg.getString("requestID"));
                                response.put("valid", false);
                                response.put("reason", 0);
                                response.put("after", 0);
                                response.put("before", 0);
                                this.sendMessage(peerId, new JSONObject(response), null);
                            } else {
                                // Builds the relay chain for the asker. If this peer is itself
                                // downloading the same segment and that download already has a
                                // chain, the asker's id prefix is appended to it; otherwise a new
                                // chain of this peer's prefix and the asker's prefix is started.
                                // Example: peer "aaa-1" serving "bbb-2" with no download of its
                                // own sends "aaa|bbb". The mi message goes out before the request
                                // is stored.
                                ArrayList<WebRTCDraribexRequest> requests = fileRequestStorage.getRequestsForSegment("client", msg.getString("videoID"), msg.getDouble("segmentNumber"), msg.getString("mediaType"));
                                String meshID;
                                if (requests != null && !requests.isEmpty() && !requests.get(0).getMeshID().isEmpty()) {
                                    meshID = requests.get(0).getMeshID() + "|" + peerId.split("-")[0];
                                } else {
                                    meshID = peerInfos.getUuid().split("-")[0] + "|" + peerId.split("-")[0];
                                }
                                MyLogger.trace(C.MESSAGES_P2P, "MESH ID server : " + meshID);
                                HashMap<String,Object> meshIndex = new HashMap<>();
                                meshIndex.put("type", "mi");
                                meshIndex.put("ri", msg.getString("requestID"));
                                meshIndex.put("mi", meshID);
                                this.sendMessage(peerId, new JSONObject(meshIndex), null);
                                // The server request is stored under the asker's requestID before
                                // deciding how to answer, so later fileRequestEnd or
                                // fileRequestStop messages can find it. The refusal that follows
                                // the reason check removes it again.
                                WebRTCDraribexRequest request = fileRequestStorage.initRequest( "server", peerId, msg.getString("requestID"), msg);
                                request.setMeshID(meshID);
                                request.setBytesSent(0);
                                QualityData qualityData = dataStorage.getData(toMediaType(request.getMediaType()), request.getVideoID(), request.getSegmentNumber(), request.getQuality());
                                // A stored entry is served only when the asker gave no storage URL
                                // or the same URL. If the entry has data, it is sent now through
                                // SendVideoData. If it has no data yet, the request is marked
                                // justBefore and the asker is subscribed through
                                // createSubscription instead.
                                if (qualityData != null) {
                                    if (request.getStorageUrl().equals("") || qualityData.getStorageUrl().equals(request.getStorageUrl())) {
                                        if (qualityData.getData() != null) {
                                            request.setDataReady(true);
                                            sendVideoData.sendData(peerId, msg, qualityData);
                                        } else {
                                            MyLogger.debug(C.MESSAGES_P2P, "REASON SERVER : Downloading " + msg.getString("segmentNumber"));
                                            request.setJustBefore(true);
                                            sendVideoData.createSubscription(peerId, msg);
                                        }
                                    } else {
                                        // A stored entry under a different storage URL is refused
                                        // with reason "quality", code 4. after is the
                                        // getFirstAfter value and before is this peer's video
                                        // segment number.
                                        HashMap<String,Object> response = new HashMap<>();
                                        response.put("type", "fileRequestResponse");
                                        response.put("requestID", msg.getString("requestID"));
                                        response.put("valid", false);
                                        response.put("reason", reasonIndex("quality"));
                                        response.put("after", dataStorage.getFirstAfter(toMediaType(msg.getString("mediaType")), request.getVideoID(), msg.getDouble("segmentNumber")));
                                        response.put("before", peerInfos.getSegmentNumber());
                                        this.sendMessage(peerId, new JSONObject(response), null);
                                    }
                                } else {
                                    // With no stored entry, the reason comes from how far this
                                    // peer's counter for the media type is from the asked segment,
                                    // then becomes "quality" if the segment is listed without the
                                    // asked quality. With indexDiff 2 and asked segment 10: local
                                    // 11 gives "after", 7 gives "before" and 9 gives "just
                                    // before". A media type other than video or audio leaves the
                                    // reason empty, which reasonIndex sends as -1.
                                    String reason = "";
                                    if (msg.getString("mediaType").equals("video")) {
                                        if (peerInfos.getSegmentNumber() > msg.getDouble("segmentNumber")) {
                                            reason = "after";
                                        } else if (peerInfos.getSegmentNumber() < (msg.getDouble("segmentNumber") - generalSettings.getIndexDiff().get(msg.getString("mediaType")) * indexDiffFactor)) {
                                            reason = "before";
                                        } else if (peerInfos.getSegmentNumber() >= (msg.getDouble("segmentNumber") - generalSettings.getIndexDiff().get(msg.getString("mediaType")) * indexDiffFactor)) {
                                            reason = "just before";
                                        }
                                    } else if (msg.getString("mediaType").equals("audio")) {
                                        if (peerInfos.getAudioSegmentNumber() > msg.getDouble("segmentNumber")) {
                                            reason = "after";
                                        } else if (peerInfos.getAudioSegmentNumber() < (msg.getDouble("segmentNumber") - indexDiffFactor * generalSettings.getIndexDiff().get(msg.getString("mediaType")))) {
                                            reason = "before";
                                        } else if (peerInfos.getAudioSegmentNumber() >= msg.getDouble("segmentNumber") - indexDiffFactor * generalSettings.getIndexDiff().get(msg.getString("mediaType"))) {
                                            reason = "just before";
                                        }
                                    }
                                    HashMap<Double, HashMap<Integer, Long>> segList = dataStorage.getSegmentsList(toMediaType(msg.getString("mediaType")), request.getVideoID(), 0);
                                    if (segList != null) {
                                        if (request.getMediaType().equals("video")) {
                                            if (segList.containsKey(msg.getDouble("segmentNumber"))) {
                                                assert (segList.get(msg.getDouble("segmentNumber"))) != null;
                                                if (!segList.get(msg.getDouble("segmentNumber")).containsKey(msg.getInt("quality"))) {
                                                    reason = "quality";
                                                }
                                            }
                                        }
                                        if (request.getMediaType().equals("audio")) {
                                            if (segList.containsKey(msg.getDouble("segmentNumber"))) {
                                                assert (segList.get(msg.getDouble("segmentNumber"))) != null;
                                                if (!segList.get(msg.getDouble("segmentNumber")).containsKey(msg.getInt("quality"))) {
                                                    reason = "quality";
                                                }
                                            }
                                        }
                                    }
                                    request.setReason(reason);
                                    double segNumber;
                                    if (msg.getString("mediaType").equals("video")) {
                                        segNumber = peerInfos.getSegmentNumber();
                                    } else {
                                        segNumber = peerInfos.getAudioSegmentNumber();
                                    }
                                    MyLogger.debug(C.MESSAGES_P2P, "REASON SERVER : " + reason + " " + msg.getString("mediaType") + " " + msg.getDouble("segmentNumber") + " " + segNumber + " " + msg.getDouble("segmentNumber") + " " + generalSettings.getIndexDiff().get(msg.getString("mediaType")));
                                    // Only "just before" keeps the request and subscribes the
                                    // asker. Every other reason removes the request and refuses it
                                    // with the reason's code, the getFirstAfter value as after,
                                    // and the local video segment number as before, even for
                                    // audio.
                                    if (reason.equals("just before")) {
                                        sendVideoData.createSubscription(peerId, msg);
                                    } else {
                                        fileRequestStorage.removeRequest( "server", peerId, msg.getString("requestID"));
                                        HashMap<String,Object> response = new HashMap<>();
                                        response.put("type", "fileRequestResponse");
                                        response.put("requestID", msg.getString("requestID"));
                                        response.put("valid", false);
                                        response.put("reason", reasonIndex(reason));
                                        response.put("after", dataStorage.getFirstAfter(toMediaType(msg.getString("mediaType")), request.getVideoID(), msg.getDouble("segmentNumber")));
                                        response.put("before", peerInfos.getSegmentNumber());
                                        this.sendMessage(peerId, new JSONObject(response), null);
                                    }
                                }
                            }
                        } else if (msg.getString("type").equals("fileRequestResponse")) {
                            // This is the client-side reply to a fileRequest this peer sent.
                            // Acceptance marks the request ongoing and records the segment size,
                            // the expected size, the chunk count and the start offset (0 if
                            // absent). An expected size of -1 for a null size defers completion
                            // until the empty end chunk. Refusal maps the code back to a reason
                            // name, reports the cancellation with the sender's after and before
                            // values, and removes the request.
                            MyLogger.debug(C.MESSAGES_P2P, "FileRequestResponse received from peer " + peerId + " : " + msg);
                            if (msg.getBoolean("valid")) {
                                WebRTCDraribexRequest request = fileRequestStorage.getRequest("client", peerId, msg.getString("requestID"));
                                if (request != null) {
                                    request.setStatus("ongoing");
                                    request.setSegmentSize(msg.getLong("segmentSize"));
                                    if (msg.isNull("size")) {
                                        request.setExpectedSize(-1);
                                    } else {
                                        request.setExpectedSize(msg.getInt("size"));
                                    }
                                    request.setNumberOfChunk(msg.getInt("numberOfChunks"));
                                    request.setByteStart(msg.has("byteStart") ? msg.getInt("byteStart") : 0);
                                    this.factory.getEvents().getEventsP2PLoader().emit("fileRequestStatus", "", msg.getString("requestID"), request.getBytesReceived(), request.getExpectedSize(), request.getDepth());
                                }
                            } else {
                                WebRTCDraribexRequest request = fileRequestStorage.getRequest("client", peerId, msg.getString("requestID"));
                                if (request != null) {
                                    String reasonName = reasonFromIndex(msg.getInt("reason"));
                                    MyLogger.debug(C.MESSAGES_P2P, "File request status unvalid while treating FileRequestResponse. Reason :  " + reasonName + " for " + request.getMediaType() + " segment " + request.getSegmentNumber());
                                    this.factory.getEvents().getEventsP2PLoader().emit("fileRequestStatus", "cancelled", "client", reasonName, msg.optInt("after", 0), msg.optInt("before", 0), peerId, msg.optString("requestID", "default"), new Date(), request.getBytesReceived(), request.getExpectedSize(), -1);
                                    fileRequestStorage.removeRequest( "client", peerId, msg.getString("requestID"));
                                }
                            }
                        } else if (msg.getString("type").equals("fileRequestEnd")) {
                            // The downloader sends this after assembling the data. The server side
                            // logs the transfer, drops the subscription, records the upload rate
                            // and removes its request.
                            WebRTCDraribexRequest request = fileRequestStorage.getRequest("server", peerId, msg.getString("requestID"));

                            if (request != null) {
                                Date endDate = new Date();
                                this.factory.getEvents().getEventsP2PLoader().emit("fileRequestStatus", "stopped", "ended", "server", peerId, msg.optString("requestID", "default"), request.getStartDate(), new Date(), request.getBytesSent());
                                this.factory.getSendVideoData().removeSubscription(peerId, msg.getString("requestID"));
                                // The upload rate in bits per second is bytes sent times 8 divided
                                // by elapsed seconds, floored; 1,000,000 bytes over 2000 ms gives
                                // 4,000,000. If start and end fall in the same millisecond and
                                // some bytes were sent, the double division gives infinity and the
                                // long cast yields Long.MAX_VALUE.
                                peerInfos.addLastUpload(peerId, (long) Math.floor((request.getBytesSent() * 8) / ((endDate.getTime() - request.getStartDate().getTime()) / (double) 1000)), request.getStartDate(), endDate);
                                fileRequestStorage.removeRequest( "server", peerId, msg.getString("requestID"));
                            }
                        } else if (msg.getString("type").equals("fileRequestStop")) {
                            // The downloader cancelled. Besides what fileRequestEnd does, queued
                            // outgoing "data" entries for this peer are removed so no further
                            // chunks go out. A failure there is only logged, and the rate
                            // recording and request removal still happen.
                            OtherPeerInfosStorage otherPeerInfosStorage = this.peerListStorage.getPeerFromList(peerId);
                            WebRTCDraribexRequest request = fileRequestStorage.getRequest("server", peerId, msg.getString("requestID"));
                            Date stopDate = new Date();
                            if (request != null) {
                                this.factory.getEvents().getEventsP2PLoader().emit("fileRequestStatus", "stopped", "cancelledByRemotePeer", "server", peerId, msg.getString("requestID"), request.getStartDate(), stopDate, request.getBytesSent());
                                this.factory.getSendVideoData().removeSubscription(peerId, msg.getString("requestID"));
                                try {
                                    if (otherPeerInfosStorage.getConnection()!= null &&otherPeerInfosStorage.getConnection().getMessageQueue()!=null){
                                        otherPeerInfosStorage.getConnection().getMessageQueue().removeDataFromQueue("data");
                                    }

                                }catch (Exception e){
                                    MyLogger.error(C.MESSAGES_P2P, "Error removing data from queue for peer " + peerId + ": " + e.getMessage());
                                    e.printStackTrace();
                                }


                                peerInfos.addLastUpload(peerId, (long) Math.floor((request.getBytesSent() * 8) / ((stopDate.getTime() - request.getStartDate().getTime()) / (double) 1000)), request.getStartDate(), stopDate);
                                fileRequestStorage.removeRequest( "server", peerId, msg.getString("requestID"));
                                MyLogger.debug(C.MESSAGES_P2P, "FileRequestStop received from peer " + peerId + " : stop sending " + request.getMediaType() + " segment " + request.getSegmentNumber());
                            }
                        } else if (msg.getString("type").equals("aboRequest")) {
                            // The request is granted when this peer has free resources or the
                            // asker's getIP() is 1. The requested resource amount is reserved only
                            // in the getIP() case; otherwise 0 is reserved. The reply echoes the
                            // requestID so the asker's callback runs.
                            if ((aboService.getAvailableResources() > 0) || otherPeerInfos.getIP() == 1) {
                                aboService.reserveRessources(peerId, otherPeerInfos.getIP() == 1 ? msg.getInt("resource") : 0);
                                HashMap<String,Object> response = new HashMap<>();
                                response.put("type", "aboResponse");
                                response.put("requestID", msg.getString("requestID"));
                                response.put("success", true);
                                this.sendMessage(peerId, new JSONObject(response), null);
                            } else {
                                HashMap<String,Object> response = new HashMap<>();
                                response.put("type", "aboResponse");
                                response.put("requestID", msg.getString("requestID"));
                                response.put("success", false);
                                this.sendMessage(peerId, new JSONObject(response), null);
                            }
                        } else if (msg.getString("type").equals("cancelAbo")) {
                            // Drops every subscription held by the asker and confirms, echoing the
                            // requestID for the asker's callback.
                            aboService.removeAllAbonnements(peerId);
                            HashMap<String,Object> response = new HashMap<>();
                            response.put("type", "cancelAboRes");
                            response.put("requestID", msg.getString("requestID"));
                            this.sendMessage(peerId, new JSONObject(response), null);
                        } else if (msg.getString("type").equals("notifyFirst")) {
                            // Acted on only when the subscription service reports no peer to
                            // select: the asker's subscription is revoked and scores are reset.
                            // Otherwise the message is ignored.
                            if (aboService.isNoPeerToSelect()) {
                                aboService.revokeAbonnement(peerId);
                                this.factory.getScoreService().resetScores();
                            }
                        } else {
                            MyLogger.warning(C.MESSAGES_P2P, "Unknow message received : " + msg);
                        }
                    } else {
                        MyLogger.error(C.MESSAGES_P2P, "Bad JSON receive, no type value inside");
                    }
                }
            }catch (Exception e){
                // Any exception in a branch, including a required JSON field that is missing, ends
                // the handling of this buffer with a log entry. No error reply is sent, but
                // replies already sent in that branch stay sent.
                MyLogger.error(C.CHUNK, "Error handling message from " + peerId + " : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Release all resources
     */
    public void release() {
        // After this call, callbacks, factory and peerListStorage are null, so any later
        // receiveMessage or sendMessage call throws NullPointerException. release must be the last
        // call on the instance.
        try {
            MyLogger.trace(C.MESSAGES_P2P, "Releasing Message resources");
            
            // Clear callbacks HashMap
            if (callbacks != null) {
                callbacks.clear();
                callbacks = null;
            }
            
            // Nullify references
            this.factory = null;

            this.peerListStorage = null;

            reasons = null;
            
            // Reset non-object values to defaults
            indexDiffFactor = 0;
            
            MyLogger.trace(C.MESSAGES_P2P, "Message resources have been released");
        } catch (Exception e) {
            MyLogger.error(C.MESSAGES_P2P, "Error releasing Message resources: " + e.getMessage());
        }
    }

    /**
     * Sends the same JSONObject to every peer key in list order and collects each result, which
     * may be null for types that set no result. For request types, sendMessage writes a fresh
     * requestID into msg on each call, so each peer gets a different id, the last id is left in
     * msg, and a given callback is registered once per id.
     */
    public ArrayList<WebRTCSendReturnValue> sendAll(JSONObject msg, Callback calb) {
        ArrayList<String> peerIds = this.peerListStorage.getListKeys();
        ArrayList<WebRTCSendReturnValue> ret = new ArrayList<>();
        for (String player : peerIds) {
            WebRTCSendReturnValue res = this.sendMessage(player, msg, calb);
            ret.add(res);
        }
        return ret;
    }

    /**
     * Send a message to a peer via WebRTC
     *
     * @param peerId The ID of the peer to send to
     * @param msg The JSON message to send
     * @param calb Callback for receiving a response
     * @return A return value object with status information
     */
    public WebRTCSendReturnValue sendMessage(String peerId, JSONObject msg, Callback calb) {
        // For types with no branch below, such as pong, mi or fileAvailabilityResponse, the result
        // stays null when sending succeeds. Callers get a value for request types or after a
        // failed send.
        WebRTCSendReturnValue rtv = null;
        OtherPeerInfosStorage otherPeerInfosStorage = this.peerListStorage.getPeerFromList(peerId);
        FileRequestStorage fileRequestStorage = this.factory.getFileRequestStorage();
        GeneralSettings generalSettings = this.factory.factoryDraribex().getGeneralSettings();
        // The fresh id is used only by the request types below. fileRequestStop and the reply
        // types keep the requestID already in msg.
        String requestID = UUID.randomUUID().toString();
        
        // An unknown peer returns null, and nothing is sent or registered.
        if (otherPeerInfosStorage != null) {
            try {
                // A fileRequest is refused locally while a client request to this peer for the
                // same media type is still stored, and that request is returned in the failure
                // value. Otherwise the new request is stored before sending, so the chunk and
                // response handlers can find it by id.
                if (msg.getString("type").equals("fileRequest")) {
                    WebRTCDraribexRequest existingRequest = fileRequestStorage.getCurrentRequestForPeer( "client", peerId, msg.getString("mediaType"));
                    
                    if (existingRequest == null) {
                        // Create a new request object
                        rtv = new WebRTCSendReturnValue(peerId, true, "", requestID);
                        WebRTCDraribexRequest request = fileRequestStorage.initRequest( "client", peerId, requestID, msg);
                        msg.put("requestID", requestID);

                        // Remove URL info if not needed
                        if (!generalSettings.getCheckUrls()) {
                            msg.remove("storageUrl");
                        }

                        MyLogger.debug(C.MESSAGES_P2P, "Sending file request for " + request.getMediaType() + "  segment " + request.getSegmentNumber());

                        // Notify that file request was sent
                        this.factory.getEvents().getEventsP2PLoader().emit("fileRequestStatus", "", msg.getString("requestID"), request.getBytesReceived(), request.getExpectedSize(), request.getDepth());
                        MyLogger.trace(C.MESSAGES_P2P, "FileRequeststatus succesfully sent in filerequest");
                    } else {
                        MyLogger.trace(C.MESSAGES_P2P, "Did not sent FileRequeststatus, a request already exists " + existingRequest.getRequestID() );
                        rtv = new WebRTCSendReturnValue(peerId, false, "Request already exists",existingRequest,existingRequest.getRequestID());
                        return rtv;
                    }
                    
                } else if (Arrays.asList("aboRequest", "cancelAbo", "p2pOrg").contains(msg.getString("type"))) {
                    rtv = new WebRTCSendReturnValue(peerId, true, "", requestID);
                    msg.put("requestID", requestID);
                    this.callbacks.put(requestID, calb);
                } else if (msg.getString("type").equals("fileAvailability")) {
                    // Availability queries also carry this peer's own free resources under "r".
                    rtv = new WebRTCSendReturnValue(peerId, true, "", requestID);
                    this.callbacks.put(requestID, calb);
                    msg.put("r", this.factory.getAbonnementService().getAvailableResources());
                    msg.put("requestID", requestID);
                } else if (msg.getString("type").equals("fileRequestStop")) {
                    // Stopping uses the requestID already in msg, and nothing is sent when no such
                    // client request is stored. Otherwise the request is reported cancelled and
                    // removed before the stop goes out, so chunks still in flight reach the
                    // null-request path in receiveMessage and are dropped.
                    WebRTCDraribexRequest request = fileRequestStorage.getRequest( "client", peerId, msg.getString("requestID"));
                    if(request == null){
                        rtv = new WebRTCSendReturnValue(peerId, false, "Request does not exist", msg.getString("requestID"));
                        return rtv;
                    }
                    this.factory.getEvents().getEventsP2PLoader().emit("fileRequestStatus", "cancelledByLocalPeer", msg.getString("requestID"), request.getBytesReceived(), request.getExpectedSize(), request.getDepth());
                    MyLogger.debug(C.MESSAGES_P2P, "FileRequestStop sent for request " + requestID + " : request stopped");
                    fileRequestStorage.removeRequest( "client", peerId, msg.getString("requestID"));
                }

                // Send the message through WebRTC
                if (msg.getString("type").equals("fileRequestResponse")) {
                    // Replies to fileRequest are queued directly, without the open check or the
                    // timeout. A missing connection or queue throws here and is caught below as a
                    // failure.
                    otherPeerInfosStorage.getConnection().getMessageQueue().send(msg, "control", 1);
                } else {
                    // For non-response messages, use executor to timeout if needed
                    OtherPeerInfosStorage finalOtherPeerInfosStorage = otherPeerInfosStorage;
                    // A new executor is created and shut down for each send. The send is given one
                    // second; when the connection is not open, the callback is dropped and the
                    // result reports failure.
                    ExecutorService executor = Executors.newCachedThreadPool();
                    // The task checks the connection and queues the message on its own thread.
                    // When the connection is not open, it removes any callback stored for this id
                    // and returns false.
                    Future<Boolean> future = executor.submit(() -> {
                        Thread.currentThread().setName("Send Message Thread");
                        if (isWebRTCConnectionOpened(finalOtherPeerInfosStorage)) {
                            finalOtherPeerInfosStorage.getConnection().getMessageQueue().send(msg, "control", 1);
                        } else {
                            this.callbacks.remove(requestID);
                            return false;
                        }
                        return true;
                    });

                    try {
                        // A false result means the connection was not open: a just-stored
                        // fileRequest is removed again and "Not ready" is returned. A true result
                        // keeps whatever result the type branch set.
                        if (!Boolean.TRUE.equals(future.get(1000, TimeUnit.MILLISECONDS))) { // Try to send within 1 second
                            if (msg.getString("type").equals("fileRequest")) {
                                fileRequestStorage.removeRequest("client", peerId, requestID);
                            }
                            rtv = new WebRTCSendReturnValue(peerId, false, "Not ready", requestID);
                        }
                    } catch (TimeoutException e) {
                        // If taking too long for file requests, use HTTP fallback
                        MyLogger.debug(C.MESSAGES_P2P, "WebRTC message taking to long to be send");
                        // On timeout, only fileRequest gets a failure value. The stored request
                        // and any callback are left in place, and other types keep their earlier
                        // result.
                        if (msg.getString("type").equals("fileRequest")) {
                            MyLogger.debug(C.MESSAGES_P2P, "FileRequest not send, forcing HTTP Request");
                            rtv = new WebRTCSendReturnValue(peerId, false, e.getMessage(), requestID);
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        // An interruption, or an exception thrown inside the task, removes the
                        // callback and any fileRequest just stored. For an interruption, the
                        // interrupt flag is restored for the caller.
                        if (e instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                        }
                        this.callbacks.remove(requestID);
                        if (msg.getString("type").equals("fileRequest")) {
                            fileRequestStorage.removeRequest("client", peerId, requestID);
                        }
                        rtv = new WebRTCSendReturnValue(peerId, false, e.getMessage(), requestID);
                    } finally {
                        // Cancelling with interruption stops a task still running after a timeout;
                        // shutdownNow then releases the thread of this call's own pool.
                        future.cancel(true);
                    }
                    
                    executor.shutdownNow();
                }

            } catch (Exception e) {
                // Any other failure, such as a msg without "type", becomes a failure value and
                // drops the callback for this id. A fileRequest stored before the failure can
                // remain stored.
                MyLogger.error(C.MESSAGES_P2P, "Error sending message in WebRTC from JSONObject : " + e.getMessage());
                e.printStackTrace();
                rtv = new WebRTCSendReturnValue(peerId, false, e.getMessage(), requestID);
                this.callbacks.remove(requestID);
            }
        }
        MyLogger.trace(C.MESSAGES_P2P, "Message sent, ready to return value");
        return rtv;
    }


    /**
     * Reads the 8 bytes after the UUID through bytesToLong, so the offset is big-endian.
     */
    public final long readByteStart(byte[] header) {
        return bytesToLong(Arrays.copyOfRange(header, 16, 24));
    }


    /**
     * Only "audio", ignoring surrounding whitespace, maps to AUDIO. "video", an empty string or
     * any other text maps to VIDEO, and null throws.
     */
    public final MediaData.MediaType toMediaType(String mediaType) {
        if (mediaType.trim().equals("audio")) {
            return MediaData.MediaType.AUDIO;
        }
        return MediaData.MediaType.VIDEO;
    }

    /**
     * Compares only the part of id before the first '-', matching how chain entries are built from
     * peer id prefixes. It returns the first matching position, or -1 when absent: "aaa-1" in
     * [bbb, aaa, ccc] gives 1.
     */
    public final int indexInMesh(String id, String[] listIds) {
        id = id.split("-")[0];
        for (int i = 0; i < listIds.length; i++) {
            if(listIds[i].equals(id)) {
                return i;
            };
        }
        return -1;
        
    }

    /**
     * Turns a received reason code back into its name. A negative or too-large code, such as 7, or
     * the -1 sent for an empty reason, becomes "invalid".
     */
    private String reasonFromIndex(int index) {
        if (index >= 0 && index < reasons.length) {
            return reasons[index];
        }
        return "invalid";
    }

    /**
     * Linear search over reasons: "quality" gives 4, and an unknown or empty reason gives -1.
     */
    public final int reasonIndex( String reason) {
        for(int i = 0; i < reasons.length; i++) {
            if (reason.equals(reasons[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Folds bytes most significant first: each step shifts the total left 8 bits and adds the byte
     * as a value from 0 to 255. Example: 00 00 00 00 00 00 01 00 gives 256. Eight bytes fill the
     * long exactly, so a first byte of 0x80 or more gives a negative value.
     */
    public final long bytesToLong(byte[] byteArray) {
        long value = 0;
        for (byte b : byteArray) {
            value = (value << 8) + (b & 0xFF);
        }
        return value;
    }
    
    /**
     * Convenience method for sending a string message
     * 
     * @param peerId The ID of the peer to send to
     * @param msg The string message to send
     * @return A return value object with status information
     */
    public WebRTCSendReturnValue sendMessage(String peerId, String msg) {
        // Wraps the text as a message of type "string" on the control queue. It returns null both
        // on success and for an unknown peer. A value comes back only when the connection is not
        // open or sending throws.
        OtherPeerInfosStorage otherPeerInfosStorage = this.peerListStorage.getPeerFromList(peerId);
        FileRequestStorage fileRequestStorage = this.factory.getFileRequestStorage();
        String requestID = UUID.randomUUID().toString();
        WebRTCSendReturnValue rtv = null;
        if (otherPeerInfosStorage != null) {
            try {
                // Wrap the string message in a JSON object
                JSONObject data = new JSONObject();


                data.put("type", "string");
                data.put("message", msg);
                // Send the message
                if(isWebRTCConnectionOpened(otherPeerInfosStorage)) {
                    otherPeerInfosStorage.getConnection().getMessageQueue().send(data, "control", 1);
                    return null;
                }else{
                    rtv = new WebRTCSendReturnValue(peerId, false, "Not ready",requestID);
                    this.callbacks.remove(requestID);
                    return rtv;
                }
                
            } catch (Exception e) {
                MyLogger.error(C.MESSAGES_P2P, "Error sending message in WebRTC from JSONObject : " + e.getMessage());
                e.printStackTrace();
                rtv = new WebRTCSendReturnValue(peerId, false, e.getMessage(),requestID);
                this.callbacks.remove(requestID);
                return rtv;
            }
        }
        return null;
    }

    /**
     * Send a byte array message to a peer via WebRTC
     * 
     * @param peerId The ID of the peer to send to
     * @param msg The byte array to send
     */
    public void sendMessage(String peerId, byte[] msg) {
        // Raw bytes, such as chunk buffers, are queued with "data" and 2 instead of the "control"
        // and 1 used for JSON, so the fileRequestStop handler's removeDataFromQueue("data")
        // targets them. Nothing is returned: bytes for a closed connection are dropped without a
        // log entry, and only a thrown exception is logged.
        OtherPeerInfosStorage otherPeerInfosStorage = this.peerListStorage.getPeerFromList(peerId);
        String requestID = UUID.randomUUID().toString();
        WebRTCSendReturnValue rtv = null;
        if (otherPeerInfosStorage != null) {
            try {
                if(isWebRTCConnectionOpened(otherPeerInfosStorage)) {
                    otherPeerInfosStorage.getConnection().getMessageQueue().send(msg, "data", 2);
                    return ;
                }else{
                    rtv = new WebRTCSendReturnValue(peerId, false, "Not ready",requestID);
                    this.callbacks.remove(requestID);
                    return ;
                }

            } catch (Exception e) {
                MyLogger.error(C.MESSAGES_P2P, "Error sending message in WebRTC from JSONObject : " + e.getMessage());
                e.printStackTrace();
                rtv = new WebRTCSendReturnValue(peerId, false, e.getMessage(),requestID);
                this.callbacks.remove(requestID);
                return ;
            }
        }
    }
}
