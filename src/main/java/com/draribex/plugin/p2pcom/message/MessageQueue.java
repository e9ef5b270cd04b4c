/*
 * Buffers outgoing messages to one peer over a WebRTC data channel and keeps a running count of
 * bytes handed to the channel, capped by maxBufferSize. Both send overloads transmit directly only
 * when the count is within the cap and nothing is already waiting. Otherwise the message joins a
 * queue kept in QueuedMessage's natural order, and sendQueueData drains it from the head while the
 * count stays within the cap. Binary messages accepted from the queue, and every direct binary
 * send, are reported to the analytics service with a locality breakdown taken from the peer's
 * stored info. All methods here are synchronized on the instance, so sends, drains and removals on
 * one queue never run at once.
 */
package com.draribex.plugin.p2pcom.message;

import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.webrtc.DataChannel;

public class MessageQueue {

    public DataChannel dataChannel;
    /**
     * Pending messages, re-sorted after every add and every removal by id, so pollFirst takes the
     * first message in QueuedMessage order.
     */
    public LinkedList<QueuedMessage> queue;

    /**
     * Bytes passed to the channel so far. This class raises it on every send and lowers it only
     * when a queued send is refused. Sending is allowed while it is at most maxBufferSize.
     */
    public long currentBufferAmount = 0;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. The check runs before the count is increased, so one send
     * can overshoot it: at 5,000,000 a 1,000,000-byte message still goes out, the count becomes
     * 6,000,000, and later messages queue.
     */
    public long maxBufferSize = 5 * 1024 * 1024; // 5MB

    public MyLogger logger;
    public P2PFactory factory;
    public String peerId;

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public MessageQueue(P2PFactory factory, String peerId, DataChannel dataChannel) {
        this.factory = factory;
        this.logger = factory.myLogger();
        this.peerId = peerId;
        this.dataChannel = dataChannel;

        queue = new LinkedList<>();
    }

    /**
     * Drops every queued message whose id equals the given one, then re-sorts. Indices are
     * collected first and removed from the highest down, so each removal leaves the positions
     * still to be removed unchanged; matches at 1 and 3 are removed as 3, then 1.
     */
    public synchronized void removeDataFromQueue(String id) {

        ArrayList<Integer> indexToRemove = new ArrayList<>();

        for (int x = 0; x < queue.size(); x++) {
            if (queue.get(x).id.equals(id))
                indexToRemove.add(x);
        }

        Collections.reverse(indexToRemove);

        for (int x = 0; x < indexToRemove.size(); x++) {
            // index is a primitive int, so queue.remove uses the remove-by-position overload
            // rather than remove(Object).
            int index = indexToRemove.get(x);
            queue.remove(index);
        }

        Collections.sort(queue);

    }

    /**
     * Sends a JSON message as UTF-8 text with the binary flag false; null data is ignored. If the
     * count is over the cap or messages are already waiting, the message is queued behind them so
     * ordering holds. A drain is then attempted at once if the cap allows.
     */
    public synchronized void send(JSONObject data, String id, int type) {
        if (currentBufferAmount > maxBufferSize || queue.size() != 0 || data == null) {
            if (data != null) {
                QueuedMessage message = new QueuedMessage(data, id, type);
                queue.add(message);

                Collections.sort(queue);

                // Reached under the cap when older messages are waiting; draining here sends them,
                // and possibly this one, straight away.
                if (currentBufferAmount <= maxBufferSize && queue.size() > 0)
                    sendQueueData();
            }
        } else {
            try {
                ByteBuffer b = ByteBuffer.wrap(data.toString().getBytes(StandardCharsets.UTF_8));
                // The count grows by the encoded byte length before the send call, whatever that
                // call returns.
                setCurrentBufferAmount(currentBufferAmount + b.capacity());
                if (dataChannel.send(new DataChannel.Buffer(b, false))) {
                    MyLogger.trace(C.MESSAGE_QUEUE,"Message sent successfully to peer " + peerId);
                } else MyLogger.trace(C.MESSAGE_QUEUE,"Error while sending message to peer " + peerId);
            } catch (Exception e) {
                MyLogger.error(C.MESSAGE_QUEUE,"Error while sending DataChannel JSON message to peer " + peerId + ": " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends queued messages from the head while the count is within the cap and the queue is
     * non-empty. A message with a null buffer, or one whose send throws, is polled and not
     * re-added. A refused send restores the count, rewinds the buffer so a retry reads from
     * position zero, puts the message back at the head and stops the loop, so later messages
     * cannot overtake it.
     */
    public synchronized void sendQueueData() {
        try {

            while (currentBufferAmount <= maxBufferSize && queue.size() > 0) {

                QueuedMessage queuedMessage = queue.pollFirst();

                if (queuedMessage == null)
                    continue;

                if (queuedMessage.buffer != null) {
                    try {

                        setCurrentBufferAmount(this.currentBufferAmount + queuedMessage.buffer.capacity());

                        MyLogger.trace(C.MESSAGE_QUEUE, "Sending message from Queue " + currentBufferAmount);

                        if (!dataChannel.send(new DataChannel.Buffer(queuedMessage.buffer, queuedMessage.binary))) {
                            MyLogger.error(C.MESSAGE_QUEUE, "Error while sending message from queue to peer " + peerId);
                            setCurrentBufferAmount(this.currentBufferAmount - queuedMessage.buffer.capacity());
                            queuedMessage.buffer.rewind();
                            queue.addFirst(queuedMessage);
                            break;
                        }

                        if (queuedMessage.binary) {
                            // Usage always carries bytesSent. At most one locality key is added,
                            // the first of ip, city, region and country whose flag in the peer
                            // info equals 1, holding the same byte count. With no peer info only
                            // bytesSent is reported.
                            OtherPeerInfosStorage infos = factory.getPeerListStorage().getPeerFromList(peerId);
                            HashMap<String, Integer> usage = new HashMap<>();
                            usage.put("bytesSent", queuedMessage.size);
                            if (infos != null) {
                                if(infos.getIP() == 1) {
                                    usage.put("ip", queuedMessage.size);
                                } else if(infos.getCity() == 1) {
                                    usage.put("city", queuedMessage.size);
                                } else if(infos.getRegion() == 1) {
                                    usage.put("region", queuedMessage.size);
                                } else if(infos.getCountry() == 1) {
                                    usage.put("country", queuedMessage.size);
                                }
                            }
                            factory.factoryDraribex().getAnalyticsService().totalDataSent(
                                    usage
                            );

                            factory.factoryDraribex().getAnalyticsService().setP2PSentLastPeriod(true);
                        }

                    } catch (Exception e) {
                        MyLogger.error(C.MESSAGE_QUEUE, "Error while sending DataChannel message from queue to peer " + peerId + ": " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            MyLogger.error(C.MESSAGE_QUEUE, "Error in sendQueueData for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Synchronized like the other methods, so a change through it cannot land in the middle of a
     * send or drain.
     */
    public synchronized void setCurrentBufferAmount(long buffer) {
        this.currentBufferAmount = buffer;
    }

    /**
     * Binary counterpart of the JSON send, with the same direct-or-queue rule; the array is
     * wrapped with the binary flag set. Direct sends report usage, keyed as in sendQueueData, once
     * the send call returns, whatever it returned.
     */
    public synchronized void send(byte[] message, String id, int type) {

        if (currentBufferAmount > maxBufferSize || queue.size() != 0 || message == null) {
            if (message != null) {
                try {

                    // This try covers building the QueuedMessage from the raw bytes; on failure
                    // the error is logged and the message is dropped.
                    QueuedMessage messageToQueue = new QueuedMessage(message, id, type);
                    queue.add(messageToQueue);
                    Collections.sort(queue);


                    if (currentBufferAmount <= maxBufferSize && queue.size() > 0)
                        sendQueueData();
                } catch (Exception e) {
                    MyLogger.error(C.MESSAGE_QUEUE, "Error while creating DraribexRTCMessage from byte array: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // wrap does not copy, so the buffer reads the caller's array directly.
                ByteBuffer b = ByteBuffer.wrap(message);
                setCurrentBufferAmount(currentBufferAmount + b.capacity());

                if (dataChannel.send(new DataChannel.Buffer(b, true))) {

                    MyLogger.trace(C.MESSAGE_QUEUE,"Message sent successfully to peer " + peerId);

                } else {
                    MyLogger.error(C.MESSAGE_QUEUE,"Error while sending message to peer " + peerId);
                }

                OtherPeerInfosStorage infos = factory.getPeerListStorage().getPeerFromList(peerId);
                HashMap<String, Integer> usage = new HashMap<>();
                usage.put("bytesSent", message.length);

                if (infos != null) {
                    if(infos.getIP() == 1) {
                        usage.put("ip", message.length);
                    } else if(infos.getCity() == 1) {
                        usage.put("city", message.length);
                    } else if(infos.getRegion() == 1) {
                        usage.put("region", message.length);
                    } else if(infos.getCountry() == 1) {
                        usage.put("country", message.length);
                    }
                }
                factory.factoryDraribex().getAnalyticsService().totalDataSent(
                        usage
                );
                factory.factoryDraribex().getAnalyticsService().setP2PSentLastPeriod(true);
            } catch (Exception e) {
                MyLogger.error(C.MESSAGE_QUEUE,"Error while sending DataChannel binary message to peer " + peerId + ": " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
