/*
 * Abstract base of a loader for one request: subclasses implement load and abort, and share an
 * abort flag and a start date.
 */
package com.draribex.plugin.core.net;

import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestResult;
import com.draribex.plugin.core.models.InputRequest;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the loaders (HTTP, P2P) that download one request of a segment.
 */
public abstract class Loader {
    /**
     * Null until something sets it; getStartDate returns it as it is.
     */
    public Date startDate;
    /**
     * Atomic, so a set made on one thread is seen by isNotAborted on another.
     */
    public final AtomicBoolean aborted = new AtomicBoolean(false);

    public abstract DraribexRequestResult load(DraribexRequest request, InputRequest inputRequest) throws IOException, InvalidHTTPResponseException;

    public abstract void abort();

    public boolean isNotAborted() {
        return !aborted.get();
    }

    public Date getStartDate() {
        return startDate;
    }
}
