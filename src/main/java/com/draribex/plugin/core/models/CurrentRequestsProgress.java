/*
 * Groups one input request with its loads, each a DraribexRequestProgression keyed by integer id,
 * plus flags for pending new requests, abort and retry, and a start time. release tears everything
 * down, so a released instance has a null input request and start date until the setters fill them
 * again.
 */
package com.draribex.plugin.core.models;

import com.draribex.plugin.utils.MyLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
This class contains the current data requests.
 */

public class CurrentRequestsProgress {

    public InputRequest inputRequest;
    /**
     * getRequests returns this live map itself, so callers add and remove loads on it directly.
     */
    private final HashMap<Integer, DraribexRequestProgression> requests = new HashMap<>();
    public boolean newRequestsPending = false;
    public boolean abort = false;

    public boolean inRetry = false;

    public Date startDate = new Date();

    public CurrentRequestsProgress(InputRequest inputRequest) {
        this.inputRequest = inputRequest;
    }

    /**
     * True when the newRequestsPending flag is false.
     */
    public boolean NoNewRequestsPending() {
        return !newRequestsPending;
    }

    public InputRequest getInputRequest() {
        return inputRequest;
    }

    public HashMap<Integer, DraribexRequestProgression> getRequests() {
        return requests;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isAbort() {
        return abort;
    }

    public boolean isInRetry() {
        return inRetry;
    }

    /**
     * Libère toutes les ressources associées à cette progression
     */
    public void release() {
        // Each progression is released before the map is cleared, so loaders are aborted while
        // still reachable. Null entries are skipped. Any exception is logged and the remaining
        // steps are skipped, which can leave the release partial.
        try {
            // Libérer toutes les DraribexRequestProgression
            for (Map.Entry<Integer, DraribexRequestProgression> entry : requests.entrySet()) {
                DraribexRequestProgression progression = entry.getValue();
                if (progression != null) {
                    progression.release();
                }
            }
            requests.clear();

            // Libérer InputRequest
            if (inputRequest != null) {
                inputRequest.release();
                inputRequest = null;
            }

            // Réinitialiser les autres propriétés
            newRequestsPending = false;
            abort = false;
            inRetry = false;
            startDate = null;

        } catch (Exception e) {
            MyLogger.error("CURRENT_REQUESTS_PROGRESS", "Error releasing CurrentRequestsProgress resources: " + e.getMessage());
        }
    }

    public void setInRetry(boolean inRetry) {
        this.inRetry = inRetry;
    }

    public void setInputRequest(InputRequest inputRequest) {
        this.inputRequest = inputRequest;
    }

    public void setNewRequestsPending(boolean newRequestsPending) {
        this.newRequestsPending = newRequestsPending;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
