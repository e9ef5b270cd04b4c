package com.draribex.plugin.core.Download;

import com.draribex.plugin.core.models.DraribexRequestResult;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;

/**
 * What the downloader selected among the requests of an input request.
 */
public class DataSelectionResult {
    public boolean allOver = false;
    public boolean dataReady = false;
    public boolean isAbort = false;
    public byte[] data;
    public String serverType;
    public int quality;
    public DraribexRequestResult result;
    public Exception error;
    public InvalidHTTPResponseException HTTPException;
}
