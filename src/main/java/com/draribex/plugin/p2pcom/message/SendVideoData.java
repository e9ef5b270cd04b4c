/*
 * Serves video segment bytes to peers that have subscribed to them over the message service.
 * createSubscription records each peer request, and publishData, called as segment data arrives,
 * finds the matching subscriptions. For each one it either rejects it with a wrong-quality
 * response or queues a send on the subscription's own executor: sendData for a complete segment to
 * a subscriber that has not started yet, or the four-argument sendAvailableData to stream data
 * that is still growing. Every transfer opens with a JSON fileRequestResponse, followed by binary
 * packets made of a 16-byte request ID from uuidToBytes, an 8-byte big-endian offset from
 * longToBytes and at most chunkSize payload bytes. Progress between calls is kept on the
 * Subscription itself: its init flag, its offset and its list of sent ranges.
 */
package com.draribex.plugin.p2pcom.message;

import com.draribex.plugin.p2pcom.Events.Events;
import com.draribex.plugin.p2pcom.models.Range;
import com.draribex.plugin.p2pcom.models.Subscription;
import com.draribex.plugin.p2pcom.models.WebRTCDraribexRequest;
import com.draribex.plugin.p2pcom.models.storage.MediaData;
import com.draribex.plugin.p2pcom.models.storage.QualityData;
import com.draribex.plugin.p2pcom.models.storage.SubVideoData;
import com.draribex.plugin.p2pcom.storage.FileRequestStorage;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;
import com.draribex.plugin.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The send methods can run on each Subscription's executor thread rather than the caller's,
 * because publishData hands them to that executor.
 */
public class SendVideoData {
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Every read or change of this list in this class happens inside synchronized(subscriptions),
     * apart from the final null assignment in release.
     */
    public List<Subscription> subscriptions = Collections.synchronizedList(new ArrayList<>());
    /**
     * Maximum payload bytes per binary packet; each packet also carries 24 header bytes (16 for
     * the request ID, 8 for the offset). A 40000-byte send becomes ceil(40000 / 15900) = 3 packets
     * carrying 15900, 15900 and 8200 bytes.
     */
    public long chunkSize = 15900L;
    public P2PFactory factory;
    public MyLogger logger;
    public Events events;

    /**
     * The logger and events are read from the factory once, here; release later sets factory,
     * logger and events back to null.
     */
    public SendVideoData(P2PFactory factory) {
        this.factory = factory;
        this.logger = factory.myLogger();
        this.events = factory.getEvents();
        // Replaces the synchronized list from the field initialiser with a plain ArrayList, so the
        // synchronized blocks on the list are what serialise access to it.
        this.subscriptions = new ArrayList<>();
    }

    /**
     * Pulls the stored pieces for the subscription's segment and quality from video storage. It
     * sends the response header once, then sends only the parts of each piece that fall in byte
     * ranges not yet recorded in the subscription's dataSent list.
     */
    public void sendAvailableData(Subscription subscription) {
        Message messageService = this.factory.getMessageService();
        QualityData qualityData = this.factory.getVideoStorage().getData(Util.parseMediaType(subscription.getType()), subscription.getVideoID(), subscription.getSegmentNumber(), subscription.getQuality());
        Date begin = new Date();
        // This check runs before the try, so when the segment has no pieces or a negative size
        // nothing is sent, not even the response header, and no lock is touched.
        if (qualityData == null || qualityData.getSubData().isEmpty() || qualityData.getSize() < 0L) {
            return;
        }
        try {
            // The read lock is held across the whole send loop, so anything writing this
            // QualityData under the write lock waits until every packet for this call has been
            // handed to the message service.
            qualityData.lock.readLock().lock();

            // Computed once for every packet; a malformed request ID throws here, the catch below
            // logs it and nothing is sent.
            byte[] requestBytes = uuidToBytes(subscription.getRequestID());
            // Sorted in place so the pieces are walked in their natural order, which also fixes
            // the order in which ranges are appended to dataSent.
            Collections.sort(qualityData.getSubData());
            long size = qualityData.getSize();
            // A size of 0 means the total is not yet known, so the POSITIVE_INFINITY sentinel
            // stands for an open end.
            if (size == 0) {
                size = Util.POSITIVE_INFINITY;
            } else {
                MyLogger.trace(C.SENDING_DATA, " Data size received from direct P2P " + subscription.getType() + " " + size);
            }
            // With no requested range the whole segment is used, e.g. size 5000 gives 0..4999;
            // with an unknown size the end becomes POSITIVE_INFINITY - 1.
            Range range = subscription.getRange() != null ? subscription.getRange() : new Range(0L, size - 1);
            // An open-ended range is closed once the size is known; the end becomes size itself,
            // e.g. 5000 rather than 4999.
            if (range.getEnd() == Util.POSITIVE_INFINITY - 1 && size != Util.POSITIVE_INFINITY) {
                range.setEnd(size);
            }
            // Stored back on the subscription because findUnsentRanges reads
            // subscription.getRange() and expects it to be non-null.
            subscription.setRange(range);
            // The isInit flag makes the JSON header go out only on the first call for a
            // subscription; later calls send binary packets only.
            if (!subscription.isInit()) {
                Map<String, Object> fileRequestResponse = new HashMap<>();
                fileRequestResponse.put("type", "fileRequestResponse");
                fileRequestResponse.put("requestID", subscription.getRequestID());
                fileRequestResponse.put("valid", true);
                fileRequestResponse.put("byteStart", subscription.getRange().getStart());
                fileRequestResponse.put("size", subscription.getRange().getSize());
                // An open-ended range is announced with a null size so the peer is not given the
                // sentinel as a length.
                if (range.getEnd() == Util.POSITIVE_INFINITY - 1) {
                    fileRequestResponse.put("size", null);
                }
                fileRequestResponse.put("numberOfChunks", -1);
                fileRequestResponse.put("segmentSize", qualityData.getSize());
                fileRequestResponse.put("quality", subscription.getQuality());
                JSONObject jsonObject = new JSONObject(fileRequestResponse);
                messageService.sendMessage(subscription.getPeerID(), jsonObject, null);
                subscription.setInit(true);
            }

            // Each piece is matched against the gaps separately, so a segment that arrived in
            // several pieces can be sent piece by piece.
            for (int i = 0; i < qualityData.getSubData().size(); i++) {
                MyLogger.trace(C.SENDING_DATA, "SUB DATA SIZE" + qualityData.getSubData().size());
                SubVideoData subVideoData = qualityData.getSubData().get(i);
                // Recomputed for every piece because addDataSentRange below grows dataSent as
                // earlier pieces are sent.
                ArrayList<Range> unsentRanges = findUnsentRanges(subscription);
                boolean applyOnce = false;

                // By default the whole piece is sent; the loop below narrows these values when the
                // piece sticks out of an unsent range.
                byte[] dataToSend = subVideoData.getData();
                long sizeToSend = subVideoData.getSize();
                long startToSend = subVideoData.getStart();
                long endToSend = subVideoData.getEnd();

                for (int j = 0; j < unsentRanges.size(); j++) {
                    // A piece contains a boundary when the boundary is at or after the piece start
                    // and strictly before the piece end.
                    boolean subDataContainsStart = subVideoData.getStart() <= unsentRanges.get(j).getStart() && subVideoData.getEnd() > unsentRanges.get(j).getStart();
                    boolean subDataContainsEnd = subVideoData.getStart() <= unsentRanges.get(j).getEnd() && subVideoData.getEnd() > unsentRanges.get(j).getEnd();

                    // Clipping is needed only when the piece extends past an unsent range on
                    // either side; a piece lying wholly inside the range is sent whole with the
                    // defaults above.
                    if (subVideoData.getStart() < unsentRanges.get(j).getStart() || subVideoData.getEnd() > unsentRanges.get(j).getEnd()) {
                        // Range inside the piece: for piece 0..999 and gap 200..500 the copy takes
                        // array indices 200 through 500 inclusive, and the offset sent is 200.
                        if (subDataContainsStart && subDataContainsEnd) {
                            startToSend = unsentRanges.get(j).getStart();
                            endToSend = unsentRanges.get(j).getEnd();
                            sizeToSend = unsentRanges.get(j).getEnd() - unsentRanges.get(j).getStart();
                            dataToSend = Arrays.copyOfRange(subVideoData.getData(),
                                    (int) (unsentRanges.get(j).getStart() - subVideoData.getStart()),
                                    (int) (unsentRanges.get(j).getEnd() - subVideoData.getStart() + 1));
                        } else if (subDataContainsStart) {
                            // The piece covers the start of the gap but ends inside it, so the
                            // part from the gap start to the piece end is sent.
                            startToSend = unsentRanges.get(j).getStart();
                            endToSend = subVideoData.getEnd();
                            sizeToSend = subVideoData.getEnd() - unsentRanges.get(j).getStart();
                            dataToSend = Arrays.copyOfRange(subVideoData.getData(),
                                    (int) (unsentRanges.get(j).getStart() - subVideoData.getStart()),
                                    (int) (subVideoData.getEnd() - subVideoData.getStart() + 1));
                        } else if (subDataContainsEnd) {
                            // The piece starts inside the gap but runs past its end, so the part
                            // from the piece start to the gap end is sent.
                            startToSend = subVideoData.getStart();
                            endToSend = unsentRanges.get(j).getEnd();
                            sizeToSend = unsentRanges.get(j).getEnd() - subVideoData.getStart();
                            dataToSend = Arrays.copyOfRange(subVideoData.getData(),
                                    0,
                                    (int) (unsentRanges.get(j).getEnd() - subVideoData.getStart() + 1));
                        } else {
                            // The piece does not overlap this gap at all (it lies wholly before or
                            // after it), so this gap selects nothing.
                            continue;
                        }
                    }
                    // Reached both for a wholly contained piece and for one of the clipped cases;
                    // it marks that this piece has something to send.
                    applyOnce = true;

                }
                if (applyOnce) {
                    // sizeToSend picks the path, while each copy is bounded by dataToSend.length.
                    // For sizeToSend 40000, packets go at offsets startToSend, +15900 and +31800.
                    if (sizeToSend > chunkSize) {
                        int numberOfChunks = (int) Math.ceil(sizeToSend / (chunkSize * 1.0f));
                        for (int chunkNum = 0; chunkNum < numberOfChunks; chunkNum++) {
                            byte[] packet;
                            try {
                                byte[] chunk = Arrays.copyOfRange(dataToSend, (int) (chunkNum * chunkSize), (int) Math.min(((chunkNum + 1) * chunkSize), dataToSend.length));
                                packet = concatBytes(requestBytes, longToBytes((chunkNum * chunkSize) + startToSend), chunk);
                            } catch (Exception e) {
                                // A failed copy ends the chunk loop, and the range is still
                                // recorded as sent just below.
                                break;
                            }
                            messageService.sendMessage(subscription.getPeerID(), packet);
                        }
                        // Records the whole sent span as one range so later pieces and later calls
                        // skip it.
                        addDataSentRange(startToSend, endToSend, subscription.getDataSent());
                        MyLogger.trace(C.SENDING_DATA, "Data ok in direct send " + startToSend + " " + subscription.getType() + " " + subscription.getSegmentNumber());
                    } else {
                        // The piece fits in one packet: request ID, then the 8-byte start offset,
                        // then the bytes.
                        byte[] startBytes = longToBytes(startToSend);
                        long currentTime = new Date().getTime() - begin.getTime();
                        MyLogger.trace(C.SENDING_DATA, "Data ok in direct long2byte  Time: " + currentTime);
                        byte[] data = concatBytes(requestBytes, startBytes, dataToSend);
                        currentTime = new Date().getTime() - begin.getTime();
                        MyLogger.trace(C.SENDING_DATA, "Data ok in direct concat  Time: " + currentTime);
                        messageService.sendMessage(subscription.getPeerID(), data);
                        addDataSentRange(startToSend, endToSend, subscription.getDataSent());
                        currentTime = new Date().getTime() - begin.getTime();
                        MyLogger.trace(C.SENDING_DATA, "Data ok in direct send " + startToSend + " " + subscription.getType() + " " + subscription.getSegmentNumber() + " Time: " + currentTime);
                    }
                } else {
                    // Nothing in this piece is unsent. If the piece ends exactly at the known
                    // size, a payload-less marker is sent to close the transfer.
                    if (subVideoData.getEnd() == size) {
                        // The marker is 24 bytes: the request ID followed by range.getSize() where
                        // the offset normally goes.
                        byte[] data = concatBytes(requestBytes, longToBytes(range.getSize()));
                        messageService.sendMessage(subscription.getPeerID(), data);
                        MyLogger.trace(C.SENDING_DATA, "Send empty data to signal end of data when no size in direct P2P");
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure inside the loop ends the whole call after logging; pieces already sent
            // stay recorded in dataSent.
            MyLogger.error(C.SENDING_DATA, "Error sending available data : " + ex.toString());
        } finally {
            try {
                // Wrapped in its own try so a failing unlock is swallowed and does not escape the
                // method.
                qualityData.lock.readLock().unlock();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Streams data as it accumulates. It takes one of three paths: the first call for a
     * subscription sends the header and everything stored so far; later calls send only the new
     * buffer, and only if it continues at the subscription's offset; a null buffer only checks
     * whether the end marker is due.
     */
    public void sendAvailableData(Subscription subscription, QualityData qualityData, byte[] buffer, long bufferOffset) {
        Message messageService = this.factory.getMessageService();
        FileRequestStorage fileRequestStorage = this.factory.getFileRequestStorage();
        // A non-null buffer means new bytes arrived; null means publishData only passed on the
        // segment size.
        if (buffer != null) {
            if (!subscription.isInit()) {
                MyLogger.debug(C.SENDING_DATA, "Sending partial file : " + subscription.getSegmentNumber() + " " + subscription.getType() + " to peer " + subscription.getPeerID());
                // Open-ended fallback range used when the segment size is still 0.
                Range defaultRange = new Range(0L, Util.POSITIVE_INFINITY - 1L);
                Range range = new Range(0L, Util.POSITIVE_INFINITY - 1L);
                // The request is looked up under the "server" key before locking; whether it is
                // null is only checked after the header has gone out.
                WebRTCDraribexRequest request = fileRequestStorage.getRequest("server", subscription.getPeerID(), subscription.getRequestID());
                byte[] storedData = null;
                byte[] header = null;
                long totalSubDataSize = 0L;
                long subDataSize = 0L;
                try {
                    qualityData.lock.readLock().lock();
                    // With a known size the data range is 0..size-1, e.g. 0..39999 for 40000
                    // bytes; otherwise it is the open fallback.
                    Range dataRange = qualityData.getSize() > 0L ? new Range(0L, qualityData.getSize() - 1L) : defaultRange;
                    // A range given in the subscription request takes priority over the computed
                    // one.
                    range = subscription.getRange() != null ? subscription.getRange() : dataRange;
                    MyLogger.trace(C.SENDING_DATA, "Begin sending data for subscription : " + subscription.getRequestID() + " to peer " + subscription.getPeerID());
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", "fileRequestResponse");
                    map.put("requestID", subscription.getRequestID());
                    map.put("valid", true);
                    // byteStart is always 0 and size is the whole segment here; a requested range
                    // is sent separately under "range".
                    map.put("byteStart", 0);
                    map.put("size", qualityData.getSize());
                    // A double, e.g. ceil(40000 / 15900) = 3.0; with a size of 0 it is 0.0.
                    map.put("numberOfChunks", Math.ceil(qualityData.getSize() / (chunkSize * 1.0f)));
                    map.put("segmentSize", qualityData.getSize());
                    map.put("range", range);
                    map.put("quality", subscription.getQuality());
                    JSONObject fileRequestResponse = new JSONObject(map);
                    messageService.sendMessage(subscription.getPeerID(), fileRequestResponse, null);
                    // An unknown size means the peer has to learn it later from the end marker,
                    // which the buffer and null-buffer paths send once the offset reaches the
                    // segment size.
                    if (qualityData.getSize() == 0L) {
                        subscription.setShouldSendSegmentSize(true);
                    }
                    // Set before the request check, so a missing request still leaves the
                    // subscription initialised with only the header sent; storedData then stays
                    // null and no data goes out.
                    subscription.setInit(true);
                    if (request == null) {
                        throw new Exception("REQUEST NULL IN SEND VIDEO " + subscription.getPeerID() + " " + subscription.getRequestID());
                    }
                    // Read while the read lock is still held, so this call sends the bytes
                    // accumulated up to this point.
                    storedData = qualityData.getDataOutputStream().toByteArray();
                    header = uuidToBytes(subscription.getRequestID());
                    totalSubDataSize = qualityData.getSubDataSize();
                    MyLogger.trace(C.SENDING_DATA, "Total chunk size : " + totalSubDataSize);
                    MyLogger.trace(C.SENDING_DATA, "Header before encryption : " + subscription.getRequestID());
                    subDataSize = qualityData.getSubDataSize();
                } catch (Exception e) {
                    // Whatever could not be prepared is simply not sent
                    MyLogger.error(C.SENDING_DATA, "Error preparing data in sendVideoData : " + e.getMessage());
                } finally {
                    // Released before the packets are sent, unlike the single-argument overload,
                    // so writers can keep appending while this call sends.
                    qualityData.lock.readLock().unlock();
                }

                // Only sends if every step of the preparation succeeded.
                if (storedData != null && header != null && range != null) {
                    try {
                        // The packet count comes from the accumulated sub-data size, not from the
                        // range, while each packet is cut to the range and to storedData.
                        double numberOfChunks = Math.ceil(subDataSize / (chunkSize * 1.0f));
                        int i = 0;
                        while (i < numberOfChunks) {
                            long from = 0L;
                            long to = 0L;
                            int packetSize;
                            byte[] packet;
                            try {
                                // from is computed before i is incremented and to after it. For
                                // range start 0 and 40000 stored bytes this gives [0,15900),
                                // [15900,31800) and [31800,40000).
                                from = i * chunkSize + range.getStart();
                                i++;
                                to = Math.min(i * chunkSize + range.getStart(), range.getEnd() + 1L);
                                // Limited to the bytes actually stored, so a range or sub-data
                                // size larger than the data cannot reach past the array.
                                if (to > storedData.length) {
                                    to = storedData.length;
                                }
                                byte[] position = longToBytes(from);
                                int length = (int) (to - from);
                                // Packet layout is header, then offset, then payload: 16 + 8 +
                                // length bytes.
                                packetSize = header.length + length + position.length;
                                packet = new byte[packetSize];
                                System.arraycopy(header, 0, packet, 0, header.length);
                                System.arraycopy(position, 0, packet, header.length, position.length);
                                System.arraycopy(storedData, (int) from, packet, header.length + position.length, length);
                                MyLogger.trace(C.SENDING_DATA, "Request " + subscription.getRequestID() + ": sending Chunk from " + from + " to " + to);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                MyLogger.error(C.SENDING_DATA, "Error ArrayIndexOutOfBoundsException in loop in sendVideoData : " + e.getMessage());
                                MyLogger.error(C.SENDING_DATA, "from : " + from + " // to : " + to + " bufferSize :  " + storedData.length);
                                break;
                            } catch (IllegalArgumentException e) {
                                MyLogger.error(C.SENDING_DATA, "Error IllegalArgumentException in loop in sendVideoData : " + e.getMessage());
                                MyLogger.error(C.SENDING_DATA, "from : " + from + " // to : " + to + " bufferSize :  " + storedData.length);
                                MyLogger.error(C.SENDING_DATA, "Franges from : " + range.getStart() + " // to : " + range.getEnd() + " bufferSize :  " + storedData.length);
                                break;
                            } catch (Exception e) {
                                MyLogger.error(C.SENDING_DATA, "Error in loop in sendVideoData : " + e.getMessage());
                                break;
                            }
                            // The count includes the 24 header bytes of every packet, not only
                            // payload, and a progress event is emitted before each packet is sent.
                            request.setBytesSent(request.getBytesSent() + packetSize);

                            // Emit event
                            this.events.getEventsP2PLoader().emit("fileRequestStatus", "", request.getVideoID(), request.getBytesSent(), request.getExpectedSize(), request.getDepth());
                            request.setSending(true);
                            messageService.sendMessage(subscription.getPeerID(), packet);
                        }
                        // Later buffers are accepted only when their offset equals this value, so
                        // streaming continues right after what was just sent.
                        subscription.setOffset(totalSubDataSize);
                        MyLogger.trace(C.SENDING_DATA, "Data correctly sent " + subscription.getSegmentNumber() + " " + subscription.getType());
                        MyLogger.trace(C.SENDING_DATA, "End sending data for request : " + subscription.getRequestID() + " to peer " + subscription.getPeerID());
                    } catch (Exception e) {
                        MyLogger.error(C.SENDING_DATA, "Error in sendVideoData : " + e.getMessage());
                    }
                }
            } else {
                // Buffers that do not continue exactly at the current offset are dropped, so bytes
                // never reach the peer out of order or twice.
                if (bufferOffset != subscription.getOffset()) {
                    MyLogger.trace(C.SENDING_DATA, "Not sending partial bytes : " + subscription.getSegmentNumber() + " " + subscription.getType() + " to peer " + subscription.getPeerID() + " with offset " + bufferOffset + "/" + subscription.getOffset());
                    return;
                }
                MyLogger.trace(C.SENDING_DATA, "Sending partial bytes : " + subscription.getSegmentNumber() + " " + subscription.getType() + " to peer " + subscription.getPeerID() + " with offset " + bufferOffset);
                long length = buffer.length;
                // The subscription offset becomes the base offset of every packet cut from this
                // buffer.
                long offset = subscription.getOffset();
                try {
                    byte[] header = uuidToBytes(subscription.getRequestID());
                    // A buffer of up to chunkSize bytes goes out as one packet, e.g. request ID,
                    // offset 40000, then the buffer.
                    if (length <= chunkSize) {
                        messageService.sendMessage(subscription.getPeerID(), concatBytes(header, longToBytes(offset), buffer));
                    } else {
                        // Larger buffers are cut like the other paths; a 20000-byte buffer at
                        // offset 40000 goes out as packets at 40000 and 55900.
                        int numberOfChunks = (int) Math.ceil(length / (chunkSize * 1.0f));
                        int chunkNum = 0;
                        while (chunkNum < numberOfChunks) {
                            byte[] packet;
                            try {
                                long from = chunkNum * chunkSize;
                                chunkNum++;
                                byte[] chunk = Arrays.copyOfRange(buffer, (int) from, (int) Math.min(chunkNum * chunkSize, length));
                                packet = concatBytes(header, longToBytes(from + offset), chunk);
                            } catch (Exception e) {
                                break;
                            }
                            messageService.sendMessage(subscription.getPeerID(), packet);
                        }
                    }
                } catch (Exception e) {
                    // Returning here leaves the offset unchanged, so the next buffer must carry
                    // that same offset to be accepted.
                    return;
                }
                // Advances by the full buffer length even if the chunk loop stopped early.
                subscription.setOffset(subscription.getOffset() + buffer.length);
                // The end marker is due only when the size was unknown at init, all bytes up to a
                // positive known segment size have been sent, and the marker has not gone out yet.
                if (subscription.isShouldSendSegmentSize() && subscription.getOffset() == subscription.getSegmentSize() && subscription.getSegmentSize() > 0L) {
                    try {
                        MyLogger.debug(C.SENDING_DATA, "Partial send empty data to signal end of data when no size in direct P2P");
                        // Cleared before sending so the marker goes out at most once, even if the
                        // send throws.
                        subscription.setShouldSendSegmentSize(false);
                        byte[] data = concatBytes(uuidToBytes(subscription.getRequestID()), longToBytes(qualityData.getSize()));
                        messageService.sendMessage(subscription.getPeerID(), data);
                    } catch (Exception e) {
                        // Ignored
                    }
                }
            }
        } else {
            // Without a buffer, the marker goes out only if it is still pending and the offset
            // already equals the segment size; there is no check here that the size is positive.
            if (!subscription.isShouldSendSegmentSize() || subscription.getOffset() != subscription.getSegmentSize()) {
                MyLogger.trace(C.SENDING_DATA, "Partial Offset:" + subscription.getOffset() + " Segment size: " + subscription.getSegmentSize() + " Should send segment size: " + subscription.isShouldSendSegmentSize());
                return;
            }
            try {
                MyLogger.debug(C.SENDING_DATA, "Partial send empty data to signal end of data when no size in direct P2P");
                subscription.setShouldSendSegmentSize(false);
                // The marker carries qualityData.getSize() in the offset position and has no
                // payload.
                byte[] data = concatBytes(uuidToBytes(subscription.getRequestID()), longToBytes(qualityData.getSize()));
                messageService.sendMessage(subscription.getPeerID(), data);
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    /**
     * Updates the caller's list in place. A range that touches an existing one is merged into it:
     * an existing range starting exactly at end is stretched back to start, and one ending exactly
     * at start is stretched out to end. For [0,100] plus (100,200) the list becomes [0,200]. Only
     * the first touching range is changed, and ranges are not merged with each other afterwards.
     */
    public final void addDataSentRange(long start, long end, ArrayList<Range> dataSent) {
        // Sorted first so the first touching range found is the lowest one.
        Collections.sort(dataSent);
        // Find where to insert
        for (int i = 0; i < dataSent.size(); i++) {
            if (dataSent.get(i).getStart() == end) {
                dataSent.get(i).setStart(start);
                return;
            } else if (dataSent.get(i).getEnd() == start) {
                dataSent.get(i).setEnd(end);
                return;
            }
        }
        // No neighbour touches the new range, so it is added and the list is sorted again to keep
        // it ordered.
        dataSent.add(new Range(start, end));
        Collections.sort(dataSent);
    }

    /**
     * Returns the gaps between the sorted sent ranges inside the subscription range. For range
     * 0..1000 and sent [0,300] and [500,700] it returns [300,500] and [700,1000]; neighbouring
     * ranges share their boundary values.
     */
    public final ArrayList<Range> findUnsentRanges(Subscription subscription) {
        // The subscription range must already be set; the single-argument sendAvailableData sets
        // it before calling this.
        long lastMax = subscription.getRange().getStart();
        long endRange = subscription.getRange().getEnd();
        ArrayList<Range> ranges = new ArrayList<>();
        Collections.sort(subscription.getDataSent());
        for (int i = 0; i < subscription.getDataSent().size(); i++) {
            Range limits = subscription.getDataSent().get(i);

            // A gap is added only when the next sent range starts after the current high-water
            // mark.
            if (lastMax < limits.getStart()) {
                ranges.add(new Range(lastMax, limits.getStart()));
            }
            lastMax = limits.getEnd();
        }
        // An end of 0 always adds a tail range, even when lastMax is not below it.
        if (lastMax < endRange || endRange == 0) {
            ranges.add(new Range(lastMax, endRange));
        }
        return ranges;
    }

    /**
     * Matches on media type and segment number only; video ID and quality are not compared.
     */
    public boolean hasSubscriptionForSegment(String mediaType, double segmentNumber) {
        synchronized (subscriptions) {
            int index = -1;
            for (int i = 0; i < subscriptions.size(); i++) {
                if (subscriptions.get(i).getType().equals(mediaType) && subscriptions.get(i).getSegmentNumber() == segmentNumber) {
                    index = i;
                    break;
                }
            }

            return index > -1;
        }
    }

    /**
     * Removes every subscription matching all four keys and tells its peer the request is no
     * longer valid, all while holding the list lock.
     */
    public void invalidateSubscription(String videoId, String mediaType, double segmentNumber, int quality) {
        synchronized (subscriptions) {
            int index = -1;
            for (int i = 0; i < subscriptions.size(); i++) {
                Subscription subscription = subscriptions.get(i);
                if (subscription.getType().equals(mediaType) && subscription.getVideoID().equals(videoId) && subscription.getSegmentNumber() == segmentNumber && subscription.getQuality() == quality) {
                    MyLogger.debug("DL", "Invalidate subscription" + subscription.getSegmentNumber() + " " + subscription.getType());

                    index = i;
                    Message messageService = this.factory.getMessageService();
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", "fileRequestResponse");
                    map.put("requestID", subscription.getRequestID());
                    // valid and reason are sent as strings here, whereas sendWrongQuality sends a
                    // boolean and a number.
                    map.put("valid", "false");
                    map.put("reason", "6");
                    JSONObject fileRequestResponse = new JSONObject(map);
                    messageService.sendMessage(subscription.getPeerID(), fileRequestResponse, null);
                    subscriptions.remove(i);
                    // Steps back so the element that moved into slot i after the removal is still
                    // checked.
                    i--;
                }
            }
        }
    }

    /**
     * Routes newly available segment data to each matching subscription. The size argument serves
     * as the buffer's offset when a buffer is given, and as the total segment size when the buffer
     * is null.
     */
    public void publishData(MediaData.MediaType mediaType, String videoId, double segmentNumber, int quality, QualityData qualityData, String dlUrl, boolean partial, byte[] buffer, long size) {
        GeneralSettings settings = this.factory.factoryDraribex().getGeneralSettings();
        VariableSettings variableSettings = this.factory.factoryDraribex().getVariableSettings();
        // The enum is converted to the string form that findSubscriptions compares with each
        // subscription's type.
        ArrayList<Subscription> notifySubscriptions = findSubscriptions(Util.parseMediaType(mediaType), videoId, segmentNumber);
        // Read once before the loop, so every queued task uses the value current at publish time.
        boolean useDirect = variableSettings.useDirect;
        // The branches are checked in order: full data at the right quality is sent; otherwise a
        // differing storage URL (when URL checks are on and one was given) or a quality mismatch
        // is rejected with reason 4; otherwise partial data is streamed.
        for (Subscription subscription : notifySubscriptions) {
            if (qualityData.getData() != null && subscription.getQuality() == quality) {
                // The work runs on the subscription's executor, so this method returns without
                // waiting for the send.
                subscription.executor.execute(() -> {
                    if (!subscription.isInit()) {
                        MyLogger.debug(C.SENDING_DATA, "SUBSCRIPTION FULL " + segmentNumber + " " + mediaType);
                        // A subscription that has not started yet gets the complete segment in one
                        // go, and sendData also removes it from the list.
                        sendData(subscription.getPeerID(), subscription.getAsJson(), qualityData);
                    } else {
                        MyLogger.trace(C.SENDING_DATA, "SUBSCRIPTION PARTIAL COMPLETED " + segmentNumber + " " + mediaType);
                        if (useDirect) {
                            // An already started subscription continues streaming, with size
                            // passed as the buffer offset.
                            sendAvailableData(subscription, qualityData, buffer, size);
                        }
                    }
                });
            } else if (settings.getCheckUrls() && !subscription.getStorageUrl().equals("") && !subscription.getStorageUrl().equals(dlUrl)) {
                // Send invalid quality
                sendWrongQuality(subscription.getPeerID(), subscription.getRequestID(), quality);
            } else if (subscription.getQuality() != quality) {
                // Send invalid quality
                sendWrongQuality(subscription.getPeerID(), subscription.getRequestID(), quality);
            } else if (qualityData.getData() == null && partial) {
                // Partial data without a complete buffer yet: the subscription is fed through the
                // streaming path.
                try {
                    MyLogger.trace(C.SENDING_DATA, "SUBSCRIPTION PARTIAL " + segmentNumber + " " + mediaType);
                    // A null buffer means size is the total segment size, which the end-marker
                    // checks compare against the offset.
                    if (buffer == null) {
                        subscription.setSegmentSize(size);
                        MyLogger.trace(C.SENDING_DATA, " Partial set segment size" + size);
                    }
                    if (useDirect) {
                        // Queued only when direct sending is enabled; otherwise only the segment
                        // size is recorded.
                        subscription.executor.execute(() -> sendAvailableData(subscription, qualityData, buffer, size));
                    }
                } catch (Exception e) {
                    MyLogger.error(C.SENDING_DATA, "ERROR " + segmentNumber + " " + mediaType + " " + e.getMessage());
                }
            }
        }
    }

    /**
     * Shuts everything down: stops each subscription's executor, notifies peers of initialised
     * subscriptions, then drops all references. Calling any other method afterwards reaches null
     * fields.
     */
    public void release() {
        try {
            MyLogger.trace("SEND_VIDEO_DATA", "Releasing SendVideoData resources");

            // Arrêter l'exécution
            this.running.set(false);

            // Libérer les subscriptions et leurs executors
            if (this.subscriptions != null) {
                synchronized (this.subscriptions) {
                    // Iterates over a copy so the list can be cleared afterwards without
                    // disturbing the loop.
                    for (Subscription subscription : new ArrayList<>(subscriptions)) {
                        try {
                            // Cancel any ongoing operations for the subscription
                            if (subscription.executor != null && !subscription.executor.isShutdown()) {
                                // Waits up to 1000 ms for queued sends to finish, then forces
                                // shutdown and waits up to 500 more before logging.
                                subscription.executor.shutdown();
                                try {
                                    // Attendre la fin des tâches avec un court timeout
                                    if (!subscription.executor.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
                                        // Forcer l'arrêt si nécessaire
                                        subscription.executor.shutdownNow();
                                        // Vérifier si l'arrêt est terminé
                                        if (!subscription.executor.awaitTermination(500, TimeUnit.MILLISECONDS)) {
                                            MyLogger.error("SEND_VIDEO_DATA",
                                                    "Executor did not terminate for subscription: " + subscription.getRequestID());
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    // On interruption, the forced shutdown still happens and the
                                    // interrupt flag is restored for the caller.
                                    subscription.executor.shutdownNow();
                                    Thread.currentThread().interrupt();
                                }
                            }

                            // Envoyer un message d'annulation, si applicable
                            if (subscription.isInit() && this.factory != null && this.factory.getMessageService() != null) {
                                // Only initialised subscriptions are told, with reason "7", since
                                // only their peers have received a header.
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", "fileRequestResponse");
                                map.put("requestID", subscription.getRequestID());
                                map.put("valid", false);
                                map.put("reason", "7");
                                JSONObject fileRequestResponse = new JSONObject(map);
                                this.factory.getMessageService()
                                        .sendMessage(subscription.getPeerID(), fileRequestResponse, null);
                            }

                            // Mettre à jour l'état de la souscription
                            subscription.isRunning.set(false);
                        } catch (Exception e) {
                            MyLogger.error("SEND_VIDEO_DATA", "Error canceling subscription for peer " +
                                    subscription.getPeerID() + ": " + e.getMessage());
                        }
                    }
                    // Cleared while the lock is held; the field is nulled only after the lock is
                    // released.
                    subscriptions.clear();
                }
                subscriptions = null;
            }

            // Réinitialiser les paramètres
            this.chunkSize = 15900L;

            // Libérer les références
            this.factory = null;
            this.logger = null;
            this.events = null;

            MyLogger.trace("SEND_VIDEO_DATA", "SendVideoData resources have been released");
        } catch (Exception e) {
            MyLogger.error("SEND_VIDEO_DATA", "Error releasing SendVideoData resources: " + e.getMessage());
        }
    }

    /**
     * Rejects a request with reason 4 and includes the quality that is actually available.
     */
    public void sendWrongQuality(String peerId, String requestId, int quality) {
        // Send invalid quality
        Map<String, Object> map = new HashMap<>();
        map.put("type", "fileRequestResponse");
        map.put("requestID", requestId);
        map.put("valid", false);
        map.put("reason", 4);
        map.put("quality", quality);
        Message messageService = this.factory.getMessageService();
        JSONObject fileRequestResponse = new JSONObject(map);
        messageService.sendMessage(peerId, fileRequestResponse, null);
    }

    /**
     * Builds a Subscription from a peer's request and adds it to the list. A missing or mistyped
     * required field throws, is logged, and no subscription is added.
     */
    public void createSubscription(String peerID, JSONObject jsonData) {
        try {
            // Parse subscription request fields
            String requestID = jsonData.getString("requestID");
            String type = jsonData.getString("mediaType");
            String videoID = jsonData.getString("videoID");
            double segNb = jsonData.getDouble("segmentNumber");
            int quality = jsonData.getInt("quality");

            // An empty storage URL makes publishData skip the URL comparison for this
            // subscription.
            String storageUrl = jsonData.has("storageUrl") ? jsonData.getString("storageUrl") : "";

            // Without a range the value is null, and the send methods then fall back to the whole
            // segment.
            Range range = jsonData.has("range") ? new Range(jsonData.getJSONObject("range").getLong("start"), jsonData.getJSONObject("range").getLong("end")) : null;
            Subscription subscription = new Subscription(peerID, requestID, type, videoID, segNb, quality, range, storageUrl);
            synchronized (subscriptions) {
                subscriptions.add(subscription);
            }
            MyLogger.debug(C.SENDING_DATA, "Create subscription for " + type + " segment " + segNb + " with peer" + " " + peerID);
        } catch (Exception e) {
            MyLogger.debug(C.SENDING_DATA, "Error creating subscription : " + e.getMessage());
        }
    }

    /**
     * Returns a new list, so callers can iterate and send without holding the lock on
     * subscriptions.
     */
    public final ArrayList<Subscription> findSubscriptions(String mediaType, String videoId, double segId) {
        ArrayList<Subscription> subscriptionList = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription subscri : subscriptions) {
                if (subscri.getType().equals(mediaType) && subscri.getVideoID().equals(videoId) && subscri.getSegmentNumber() == segId) {
                    subscriptionList.add(subscri);
                }
            }
        }

        return subscriptionList;
    }

    /**
     * Removes at most one subscription; because the loop does not break, the last match wins when
     * there are duplicates.
     */
    public void removeSubscription(String nodeId, String requestId) {
        synchronized (subscriptions) {
            int index = -1;
            for (int i = 0; i < subscriptions.size(); i++) {
                Subscription subscri = subscriptions.get(i);
                if (subscri.getPeerID().equals(nodeId) && subscri.getRequestID().equals(requestId)) {
                    index = i;
                }
            }

            if (index >= 0) {
                subscriptions.remove(index);
                MyLogger.debug(C.SENDING_DATA, "Subscription removed with peer " + nodeId);
            }
        }
    }

    /**
     * Turns a 36-character UUID string into 16 bytes, one per hex pair after the hyphens are
     * removed. Only the lengths are checked, not where the hyphens sit. A null ID gives 16 zero
     * bytes, so the packet header always has the same length.
     */
    public final byte[] uuidToBytes(String uuidStr) throws Exception {
        if (uuidStr == null) {
            return new byte[16];
        }

        String cleanUuid = uuidStr.replace("-", "");
        // Requires exactly 36 characters, of which 4 are hyphens, leaving 32 hex digits.
        if (uuidStr.length() != 36 || cleanUuid.length() != 32) {
            throw new Exception("Invalid UUID string: " + uuidStr);
        }

        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Each pair is parsed as hex and narrowed to a byte, e.g. "ff" gives 255, which is
            // stored as -1; a non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(cleanUuid.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Joins the arrays in argument order into one new array.
     */
    public final byte[] concatBytes(byte[]... arrays) throws IOException {

        // The lengths are summed as a long and then cast to int for the array size.
        byte[] sizeWithoutHeader = new byte[(int) Arrays.stream(arrays).mapToLong(a -> a.length).sum()];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, sizeWithoutHeader, offset, array.length);
            offset += array.length;
        }
        return sizeWithoutHeader;
    }

    /**
     * Writes the value big-endian into 8 bytes, filling from the last index backwards. For 258 the
     * last two bytes are 0x01 and 0x02, and all the others are 0.
     */
    public final byte[] longToBytes(long x) {
        byte[] bytes = new byte[Long.BYTES];
        for (int i = Long.BYTES - 1; i >= 0; i--) {
            bytes[i] = (byte) (x & 0xFF);
            x >>= 8;
        }
        return bytes;
    }

    /**
     * Sends stored file data through the appropriate WebRTC DataChanel
     *
     * @param nodeId     The peer's ID
     * @param requestMap Contains information about the request
     */
    public void sendData(String nodeId, JSONObject requestMap, QualityData storedFile) {

        byte[] chunkData;

        try {
            // This call only logs; a JSONException here is printed and the send still goes ahead.
            MyLogger.debug(C.SENDING_DATA, "Sending file : " + requestMap.getDouble("segmentNumber") + " " + requestMap.getString("mediaType") + " to peer " + nodeId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Removes the peer's subscription, sends the response header, then sends the requested
        // range of the complete stored data in chunkSize packets.
        Message messageService = this.factory.getMessageService();
        FileRequestStorage fileRequestStorage = this.factory.getFileRequestStorage();

        try {
            // The first subscription from this peer with the same media type and segment number is
            // removed, since a complete send ends it.
            synchronized (subscriptions) {
                int index = -1;
                for (int i = 0; i < subscriptions.size(); i++) {
                    if (subscriptions.get(i).getPeerID().equals(nodeId) && subscriptions.get(i).getType().equals(requestMap.getString("mediaType")) && subscriptions.get(i).getSegmentNumber() == requestMap.getDouble("segmentNumber")) {
                        index = i;
                        break;
                    }
                }

                if (index > -1) {
                    subscriptions.remove(index);
                    MyLogger.trace(C.SENDING_DATA, "Removed subscription in sendData " + requestMap.getDouble("segmentNumber") + " " + requestMap.getString("mediaType"));
                }
            }
            Range range;
            // A requested range is used as given; otherwise the whole file, 0..size-1.
            if (requestMap.has("range")) {
                range = new Range(requestMap.getJSONObject("range").getLong("start"), requestMap.getJSONObject("range").getLong("end"));
            } else {
                range = new Range(0L, storedFile.getSize() - 1);
            }

            MyLogger.trace(C.SENDING_DATA, "Begin sending data for request : " + requestMap.getString("requestID"));

            Map<String, Object> map = new HashMap<>();
            map.put("type", "fileRequestResponse");
            map.put("requestID", requestMap.getString("requestID"));
            map.put("valid", true);
            map.put("byteStart", range.getStart());
            map.put("size", range.getSize());
            // Computed from the range size, e.g. a range of 40000 bytes gives 3.0.
            double numberOfChunks = Math.ceil(range.getSize() / (chunkSize * 1.0f));
            map.put("numberOfChunks", numberOfChunks);
            map.put("segmentSize", storedFile.getSize());
            map.put("range", range);
            map.put("quality", requestMap.getInt("quality"));
            JSONObject fileRequestResponse = new JSONObject(map);
            messageService.sendMessage(nodeId, fileRequestResponse, null);

            double numberOfChunks2 = Math.ceil(range.getSize() / (chunkSize * 1.0f));
            // Without a matching request nothing is sent after the header, and the exception
            // thrown below is logged.
            WebRTCDraribexRequest request = fileRequestStorage.getRequest("server", nodeId, requestMap.getString("requestID"));

            if (request != null) {

                byte[] buffer = storedFile.getData();
                byte[] bytesBuffer;

                byte[] header;

                header = uuidToBytes(requestMap.getString("requestID"));
                long totalChunkSize = storedFile.getSize();
                MyLogger.trace(C.SENDING_DATA, "Total chunk size : " + totalChunkSize);
                MyLogger.trace(C.SENDING_DATA, "Header before encryption : " + requestMap.getString("requestID"));

                for (int i = 0; i < numberOfChunks2; i++) {
                    long from = 0;
                    long to = 0;
                    try {
                        // For range start 1000 the packets cover [1000,16900), [16900,32800) and
                        // so on, each capped at range end + 1 and at the buffer length.
                        from = i * chunkSize + range.getStart();
                        to = Math.min(((i + 1) * chunkSize + range.getStart()), range.getEnd() + 1);
                        if (to > buffer.length) {
                            to = buffer.length;
                        }
                        // A from beyond the buffer makes copyOfRange throw, which ends the loop
                        // through the catches below.
                        chunkData = Arrays.copyOfRange(buffer, (int) from, (int) to);

                        byte[] bytes = longToBytes(from);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                        outputStream.write(header);
                        outputStream.write(bytes);
                        outputStream.write(chunkData);

                        bytesBuffer = outputStream.toByteArray();
                        MyLogger.trace(C.SENDING_DATA, "Request " + requestMap.getString("requestID") + ": sending Chunk from " + from + " to " + to);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        MyLogger.error(C.SENDING_DATA, "Error ArrayIndexOutOfBoundsException in loop in sendVideoData : " + e.getMessage());
                        MyLogger.error(C.SENDING_DATA, "from : " + from + " // to : " + to + " bufferSize :  " + buffer.length);
                        e.printStackTrace();
                        break;
                    } catch (IllegalArgumentException e) {
                        MyLogger.error(C.SENDING_DATA, "Error IllegalArgumentException in loop in sendVideoData : " + e.getMessage());
                        MyLogger.error(C.SENDING_DATA, "from : " + from + " // to : " + to + " bufferSize :  " + buffer.length);
                        MyLogger.error(C.SENDING_DATA, "Franges from : " + range.getStart() + " // to : " + range.getEnd() + " bufferSize :  " + buffer.length);
                        e.printStackTrace();
                        break;
                    } catch (Exception e) {
                        MyLogger.error(C.SENDING_DATA, "Error in loop in sendVideoData : " + e.getMessage());
                        e.printStackTrace();
                        break;
                    }
                    // Counts the whole packet, header included, before emitting a progress event
                    // and sending.
                    request.setBytesSent(request.getBytesSent() + bytesBuffer.length);

                    // Emit event
                    this.events.getEventsP2PLoader().emit("fileRequestStatus", "", request.getVideoID(), request.getBytesSent(), request.getExpectedSize(), request.getDepth());
                    request.setSending(true);
                    messageService.sendMessage(nodeId, bytesBuffer);

                }

                MyLogger.trace(C.SENDING_DATA, "Data correctly sent " + requestMap.getDouble("segmentNumber") + " " + requestMap.getString("mediaType"));
                MyLogger.debug(C.SENDING_DATA, "End sending data for request : " + requestMap.getString("requestID") + " to peer " + nodeId);

            } else {
                // Thrown after the header was already sent, so the peer gets the response but no
                // data.
                throw new Exception("REQUEST NULL IN SEND VIDEO " + nodeId + " " + requestMap.getString("requestID"));
            }
        } catch (Exception e) {
            // Every failure in this method ends up here and is only logged; the removed
            // subscription is not restored.
            MyLogger.error(C.SENDING_DATA, "Error in sendVideoData : " + e.getMessage());
        }
    }
}
