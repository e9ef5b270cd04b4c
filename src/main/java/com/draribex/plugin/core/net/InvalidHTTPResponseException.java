/*
 * Checked exception that holds a server's error response (status code, message, headers and body)
 * in public final fields, so callers can build their own error from it.
 */
package com.draribex.plugin.core.net;

import java.util.List;
import java.util.Map;

/**
 * Thrown when the server answers with an error status.
 */
public class InvalidHTTPResponseException extends Exception {
    public final int responseCode;
    public final String responseMessage;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public InvalidHTTPResponseException(int responseCode, String responseMessage, Map<String, List<String>> headers, byte[] body) {
        // The message holds only the code, e.g. "Response code: 404"; the other details stay in
        // the fields.
        super("Response code: " + responseCode);
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.headers = headers;
        this.body = body;
    }
}
