/*
 * Keeps a registry of P2pSegmentLoader listeners, each under a random UUID string, and forwards
 * P2P events to all of them. The constructor initializes the PeerManager right away. Each dispatch
 * method walks every registered listener and forwards only when originCode equals the event name
 * it expects, so a mismatched code reaches no one. release tears down every listener and sets the
 * map and transport to null. It must therefore be the last call, because register, unregister and
 * dispatch all read the map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EventsP2PLoader {

    /**
     * A concurrent map lets register and unregister run while a dispatch loop is iterating; the
     * loop sees a weakly consistent view.
     */
    ConcurrentHashMap<String, P2pSegmentLoader> listeners = new ConcurrentHashMap<String, P2pSegmentLoader>();
    PeerManager transport;

    public EventsP2PLoader(PeerManager tr) {
        this.transport = tr;
        transport.initialize();
    }


    /**
     * Dispatch events for P2P file partial received
     */
    public void dispatchFileReceivedPartial(String originCode, String fileUUID, long offset,byte[] data, long length) {
        for (Map.Entry<String, P2pSegmentLoader> ldr : listeners.entrySet()) {
            // equals is called on originCode inside the loop, so a null code throws only when at
            // least one listener is registered.
            if(originCode.equals("fileReceivedPartial")){
                ldr.getValue().onFileReceivedPartial(fileUUID,data, offset,length);
            }
        }
    }

    /**
     * Dispatch events for P2P file request status updates
     */
    public void dispatchFileRequestStatus(String originCode, String date, String timeId, long buffer, long duration, int status) {
        for (Map.Entry<String, P2pSegmentLoader> ldr : listeners.entrySet()) {
            if(originCode.equals("fileRequestStatus")){
                // timeId goes first and date fourth, with an empty path and the caller's status.
                ldr.getValue().onFileRequestStatus(timeId,buffer,duration,date,"",status);
            }
        }
    }

    /**
     * Dispatch events for P2P file request status updates
     */
    public void dispatchFileRequestStatusWithPath(String originCode, String destPeerName, String destPeerCode, String outPath, int searchOption,int skipExisting, String subNodes, String filePrefixes, Date startIndex, long buffSize, long duration, int filesAmount){
        for (Map.Entry<String, P2pSegmentLoader> ldr : listeners.entrySet()) {
            if(originCode.equals("fileRequestStatus")){
                // Maps filePrefixes, buffSize, duration, destPeerName and outPath onto the
                // listener call and always reports status -1.
                ldr.getValue().onFileRequestStatus(filePrefixes,buffSize,duration,destPeerName,outPath,-1);
            }
        }
    }

    /**
     * Dispatch events for P2P file request status updates
     */
    public void dispatchFileRequestStatusByDate(String originCode, String date, String timeId, String location, String status, String buffer, Date startTime, Date endTime, long buffSize) {
        for (Map.Entry<String, P2pSegmentLoader> ldr : listeners.entrySet()) {
            if(originCode.equals("fileRequestStatus")){
                // Forwards the buffer string and timeId with zero sizes, an empty path and status
                // -1.
                ldr.getValue().onFileRequestStatus(buffer,0,0,timeId, "",-1);
            }
        }
    }

    /**
     * Dispatch events for a fully received P2P file
     */
    public void dispatchFileReceived(String originCode, String date, Date timeId,byte[] location, int status) {
        for (Map.Entry<String, P2pSegmentLoader> ldr : listeners.entrySet()) {
            if(originCode.equals("fileReceived")){
                ldr.getValue().onFileReceived(date,location,timeId,status);
            }
        }
    }

    /**
     * Peer refresh events are not forwarded to the loaders.
     * @param originCode
     * @param peers
     */
    public void dispatchPeerConnectedRefreshed(String originCode, ArrayList<HashMap<String, String>> peers) {
        for (Map.Entry<String, P2pSegmentLoader> ldr : listeners.entrySet()) {
            originCode.equals("peerConnectedRefreshed");
        }
    }


    /**
     * Register system for events
     * @param evl P2P Segment Loader event listener hook.
     * @return identifier allow removing the event listener when no more needed
     */
    public String register(P2pSegmentLoader evl) {
        // A fresh random UUID per call, so the same loader registered twice gets two entries and
        // receives each event twice.
        String dispatcherId = UUID.randomUUID().toString();
        listeners.put(dispatcherId, evl);
        Log2.e(LogTags.TAG, "[EventsP2PLoader] P2P Loader registered for events. Number registered :  " + this.listeners.size());
        return dispatcherId;
    }

    /**
     * Safely release all resources including listeners and transport references
     */
    public void release() {
        try {
            Log2.e("EVENTS_P2P_LOADER", "Releasing EventsP2PLoader resources");
            if (listeners != null) {
                for (Map.Entry<String, P2pSegmentLoader> ldr : listeners.entrySet()) {
                    P2pSegmentLoader l = ldr.getValue();
                    try {
                        // Each listener's release is isolated so one throwing loader does not stop
                        // the rest from being released.
                        if (l != null) l.release();
                    } catch (Exception ignore) {}
                }
                listeners.clear();
                listeners = null;
            }
            transport = null;
            Log2.e("EVENTS_P2P_LOADER", "EventsP2PLoader resources have been released");
        } catch (Exception e) {
            ErrorLog.log(e, new StringBuilder("Error releasing EventsP2PLoader resources: "), "EVENTS_P2P_LOADER");
        }
    }


    /**
     * Unregister system for events
     */
    public void unregister(String  dispatcherId) {
        // Removing an unknown id leaves the map unchanged; the logged count reflects the map after
        // removal.
        listeners.remove(dispatcherId);
        Log2.e(LogTags.TAG, "[EventsP2PLoader] P2P Loader unregistered for events. Number registered :  " + this.listeners.size());
    }


}
